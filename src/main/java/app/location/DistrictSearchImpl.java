package app.location;

import android.content.Context;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.interfaces.IDistrictSearch;

/**
 * District search backed by DistrictTipsRequest (search type 0), made only behind the key check;
 * the asynchronous calls answer through SearchResultHandler (family 4, the result in the Bundle).
 */
public final class DistrictSearchImpl implements IDistrictSearch {
    public final Context context;
    public DistrictSearchQuery query;
    public DistrictSearch.OnDistrictSearchListener listener;

    public DistrictSearchImpl(Context context) throws AMapException {
        AuthManager.requireKey(context);
        this.context = context.getApplicationContext();
    }

    @Override
    public final DistrictSearchQuery getQuery() {
        return query;
    }

    @Override
    public final void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    @Override
    public final void setOnDistrictSearchListener(DistrictSearch.OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public final DistrictResult searchDistrict() throws AMapException {
        RemoteConfig2.ensureInstance(context);
        return (DistrictResult) new DistrictTipsRequest(context, query.clone(), 0).execute();
    }

    @Override
    public final void searchDistrictAsyn() {
        SearchResultHandler.post(4, 0, listener, this::searchDistrict,
            SearchResultHandler.resultKey(), SearchResultHandler.statusKey());
    }

    @Override
    public final void searchDistrictAnsy() {
        searchDistrictAsyn();
    }
}
