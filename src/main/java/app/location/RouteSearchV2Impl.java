package app.location;

import android.content.Context;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.IRouteSearchV2;
import com.amap.api.services.route.BusRouteResultV2;
import com.amap.api.services.route.DriveRouteResultV2;
import com.amap.api.services.route.RideRouteResultV2;
import com.amap.api.services.route.RouteSearchV2;
import com.amap.api.services.route.WalkRouteResultV2;

/**
 * Route search (second version) backed by DriveRouteRequest, WalkRouteRequest and
 * RideRouteRequest2, made only behind the key check; the asynchronous calls answer through
 * SearchResultHandler (family 101, what 100 bus, 101 drive, 102 walk, 103 ride). The bus route has
 * no request here: it ends in AMAP_SERVICE_NOT_AVAILBALE.
 */
public final class RouteSearchV2Impl implements IRouteSearchV2 {
    public final Context context;
    public RouteSearchV2.OnRouteSearchListener listener;

    public RouteSearchV2Impl(Context context) throws AMapException {
        AuthManager.requireKey(context);
        this.context = context.getApplicationContext();
    }

    private Object execute(ApiRequest request) throws AMapException {
        RemoteConfig2.ensureInstance(context);
        return request.execute();
    }

    private void post(int what, SearchResultHandler.Search<? extends android.os.Parcelable> search) {
        SearchResultHandler.post(101, what, listener, search,
            SearchResultHandler.routeV2ResultKey(), SearchResultHandler.routeV2StatusKey());
    }

    @Override
    public final void setRouteSearchListener(RouteSearchV2.OnRouteSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public final DriveRouteResultV2 calculateDriveRoute(RouteSearchV2.DriveRouteQuery query) throws AMapException {
        return (DriveRouteResultV2) execute(new DriveRouteRequest(context, query));
    }

    @Override
    public final void calculateDriveRouteAsyn(final RouteSearchV2.DriveRouteQuery query) {
        post(101, () -> calculateDriveRoute(query));
    }

    @Override
    public final WalkRouteResultV2 calculateWalkRoute(RouteSearchV2.WalkRouteQuery query) throws AMapException {
        return (WalkRouteResultV2) execute(new WalkRouteRequest(context, query));
    }

    @Override
    public final void calculateWalkRouteAsyn(final RouteSearchV2.WalkRouteQuery query) {
        post(102, () -> calculateWalkRoute(query));
    }

    @Override
    public final RideRouteResultV2 calculateRideRoute(RouteSearchV2.RideRouteQuery query) throws AMapException {
        return (RideRouteResultV2) execute(new RideRouteRequest2(context, query));
    }

    @Override
    public final void calculateRideRouteAsyn(final RouteSearchV2.RideRouteQuery query) {
        post(103, () -> calculateRideRoute(query));
    }

    @Override
    public final BusRouteResultV2 calculateBusRoute(RouteSearchV2.BusRouteQuery query) throws AMapException {
        throw new AMapException(AMapException.AMAP_SERVICE_NOT_AVAILBALE);
    }

    @Override
    public final void calculateBusRouteAsyn(final RouteSearchV2.BusRouteQuery query) {
        post(100, () -> calculateBusRoute(query));
    }
}
