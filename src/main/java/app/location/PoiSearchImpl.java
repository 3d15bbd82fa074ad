package app.location;

import android.content.Context;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.interfaces.IPoiSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * Place search backed by PoiSearchTask (a place by its id), made only behind the key check; the
 * asynchronous calls answer through SearchResultHandler (family 6, what 600 a page, 602 a place;
 * the status in the Bundle). A search by keyword or bound has no request here: it ends in
 * AMAP_SERVICE_NOT_AVAILBALE.
 */
public final class PoiSearchImpl implements IPoiSearch {
    public final Context context;
    public PoiSearch.Query query;
    public PoiSearch.SearchBound bound;
    public PoiSearch.OnPoiSearchListener listener;
    public String language = "zh-CN";

    public PoiSearchImpl(Context context, PoiSearch.Query query) throws AMapException {
        AuthManager.requireKey(context);
        this.context = context.getApplicationContext();
        this.query = query;
    }

    @Override
    public final void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public final String getLanguage() {
        return language;
    }

    @Override
    public final PoiResult searchPOI() throws AMapException {
        throw new AMapException(AMapException.AMAP_SERVICE_NOT_AVAILBALE);
    }

    @Override
    public final void searchPOIAsyn() {
        final SearchResultHandler.PoiHolder holder = new SearchResultHandler.PoiHolder();
        holder.listener = listener;
        SearchResultHandler.send(6, 600, holder, () -> holder.result = searchPOI(), SearchResultHandler.poiStatusKey());
    }

    @Override
    public final PoiItem searchPOIId(String id) throws AMapException {
        RemoteConfig2.ensureInstance(context);
        return (PoiItem) new PoiSearchTask(context, id, query).execute();
    }

    @Override
    public final void searchPOIIdAsyn(final String id) {
        final SearchResultHandler.PoiItemHolder holder = new SearchResultHandler.PoiItemHolder();
        holder.listener = listener;
        SearchResultHandler.send(6, 602, holder, () -> holder.result = searchPOIId(id), SearchResultHandler.poiStatusKey());
    }

    @Override
    public final void setQuery(PoiSearch.Query query) {
        this.query = query;
    }

    @Override
    public final void setBound(PoiSearch.SearchBound bound) {
        this.bound = bound;
    }

    @Override
    public final PoiSearch.Query getQuery() {
        return query;
    }

    @Override
    public final PoiSearch.SearchBound getBound() {
        return bound;
    }
}
