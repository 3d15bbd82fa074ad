package app.location;

import android.content.Context;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.IRoutePOISearch;
import com.amap.api.services.routepoisearch.RoutePOISearch;
import com.amap.api.services.routepoisearch.RoutePOISearchQuery;
import com.amap.api.services.routepoisearch.RoutePOISearchResult;

/**
 * Search for places along a route, backed by RoutePoiSearchHandler and made only behind the key
 * check; the asynchronous call answers through SearchResultHandler (family 14: the listener and
 * result in a RoutePoiHolder, the status in the Bundle).
 */
public final class RoutePOISearchImpl implements IRoutePOISearch {
    public final Context context;
    public RoutePOISearchQuery query;
    public RoutePOISearch.OnRoutePOISearchListener listener;

    public RoutePOISearchImpl(Context context, RoutePOISearchQuery query) throws AMapException {
        AuthManager.requireKey(context);
        this.context = context.getApplicationContext();
        this.query = query;
    }

    @Override
    public final void setRoutePOISearchListener(RoutePOISearch.OnRoutePOISearchListener listener) {
        this.listener = listener;
    }

    @Override
    public final RoutePOISearchResult searchRoutePOI() throws AMapException {
        RemoteConfig2.ensureInstance(context);
        return (RoutePOISearchResult) new RoutePoiSearchHandler(context, query).execute();
    }

    @Override
    public final void searchRoutePOIAsyn() {
        final SearchResultHandler.RoutePoiHolder holder = new SearchResultHandler.RoutePoiHolder();
        holder.listener = listener;
        SearchResultHandler.send(14, 0, holder, () -> holder.result = searchRoutePOI(), SearchResultHandler.statusKey());
    }

    @Override
    public final void setQuery(RoutePOISearchQuery query) {
        this.query = query;
    }

    @Override
    public final RoutePOISearchQuery getQuery() {
        return query;
    }
}
