package app.location;

import android.content.Context;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.IRouteSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRoutePlanResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;

/**
 * Route search backed by WalkRouteSearcher, DriveRouteSearchHandler, RideRouteRequest,
 * TruckRouteHandler and DrivePlanRequest, made only behind the key check; the asynchronous calls
 * answer through SearchResultHandler (family 1, what 100 bus, 101 drive, 102 walk, 103 ride;
 * family 17 what 104 truck; family 18 what 105 plan). The bus route has no request here: it ends
 * in AMAP_SERVICE_NOT_AVAILBALE.
 */
public final class RouteSearchImpl implements IRouteSearch {
    public final Context context;
    public RouteSearch.OnRouteSearchListener listener;
    public RouteSearch.OnTruckRouteSearchListener truckListener;
    public RouteSearch.OnRoutePlanSearchListener planListener;

    public RouteSearchImpl(Context context) throws AMapException {
        AuthManager.requireKey(context);
        this.context = context.getApplicationContext();
    }

    private Object execute(ApiRequest request) throws AMapException {
        RemoteConfig2.ensureInstance(context);
        return request.execute();
    }

    private void post(int what, SearchResultHandler.Search<? extends android.os.Parcelable> search) {
        SearchResultHandler.post(1, what, listener, search,
            SearchResultHandler.routeResultKey(), SearchResultHandler.routeStatusKey());
    }

    @Override
    public final void setRouteSearchListener(RouteSearch.OnRouteSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setOnTruckRouteSearchListener(RouteSearch.OnTruckRouteSearchListener listener) {
        this.truckListener = listener;
    }

    @Override
    public final void setOnRoutePlanSearchListener(RouteSearch.OnRoutePlanSearchListener listener) {
        this.planListener = listener;
    }

    @Override
    public final WalkRouteResult calculateWalkRoute(RouteSearch.WalkRouteQuery query) throws AMapException {
        return (WalkRouteResult) execute(new WalkRouteSearcher(context, query));
    }

    @Override
    public final void calculateWalkRouteAsyn(final RouteSearch.WalkRouteQuery query) {
        post(102, () -> calculateWalkRoute(query));
    }

    @Override
    public final BusRouteResult calculateBusRoute(RouteSearch.BusRouteQuery query) throws AMapException {
        throw new AMapException(AMapException.AMAP_SERVICE_NOT_AVAILBALE);
    }

    @Override
    public final void calculateBusRouteAsyn(final RouteSearch.BusRouteQuery query) {
        post(100, () -> calculateBusRoute(query));
    }

    @Override
    public final DriveRouteResult calculateDriveRoute(RouteSearch.DriveRouteQuery query) throws AMapException {
        return (DriveRouteResult) execute(new DriveRouteSearchHandler(context, query));
    }

    @Override
    public final void calculateDriveRouteAsyn(final RouteSearch.DriveRouteQuery query) {
        post(101, () -> calculateDriveRoute(query));
    }

    @Override
    public final RideRouteResult calculateRideRoute(RouteSearch.RideRouteQuery query) throws AMapException {
        return (RideRouteResult) execute(new RideRouteRequest(context, query));
    }

    @Override
    public final void calculateRideRouteAsyn(final RouteSearch.RideRouteQuery query) {
        post(103, () -> calculateRideRoute(query));
    }

    @Override
    public final TruckRouteRestult calculateTruckRoute(RouteSearch.TruckRouteQuery query) throws AMapException {
        return (TruckRouteRestult) execute(new TruckRouteHandler(context, query));
    }

    @Override
    public final void calculateTruckRouteAsyn(final RouteSearch.TruckRouteQuery query) {
        SearchResultHandler.post(17, 104, truckListener, () -> calculateTruckRoute(query),
            SearchResultHandler.resultKey(), SearchResultHandler.statusKey());
    }

    @Override
    public final DriveRoutePlanResult calculateDrivePlan(RouteSearch.DrivePlanQuery query) throws AMapException {
        return (DriveRoutePlanResult) execute(new DrivePlanRequest(context, query));
    }

    @Override
    public final void calculateDrivePlanAsyn(final RouteSearch.DrivePlanQuery query) {
        SearchResultHandler.post(18, 105, planListener, () -> calculateDrivePlan(query),
            SearchResultHandler.resultKey(), SearchResultHandler.statusKey());
    }
}
