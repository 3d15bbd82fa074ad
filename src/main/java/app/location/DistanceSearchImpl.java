package app.location;

import android.content.Context;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.IDistanceSearch;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

/**
 * Distance search backed by DistanceRequest, made only behind the key check; the asynchronous
 * call answers the listener through SearchResultHandler (family 16, what 400).
 */
public final class DistanceSearchImpl implements IDistanceSearch {
    public final Context context;
    public DistanceSearch.OnDistanceSearchListener listener;

    public DistanceSearchImpl(Context context) throws AMapException {
        AuthManager.requireKey(context);
        this.context = context.getApplicationContext();
    }

    @Override
    public final DistanceResult calculateRouteDistance(DistanceSearch.DistanceQuery query) throws AMapException {
        RemoteConfig2.ensureInstance(context);
        return (DistanceResult) new DistanceRequest(context, query).execute();
    }

    @Override
    public final void calculateRouteDistanceAsyn(final DistanceSearch.DistanceQuery query) {
        SearchResultHandler.post(16, 400, listener, () -> calculateRouteDistance(query),
            SearchResultHandler.resultKey(), SearchResultHandler.statusKey());
    }

    @Override
    public final void setDistanceSearchListener(DistanceSearch.OnDistanceSearchListener listener) {
        this.listener = listener;
    }
}
