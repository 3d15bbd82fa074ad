package app.location;

import android.content.Context;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.ICloudSearch;

/**
 * Cloud table search backed by CloudQueryHandler, made only behind the key check; it answers
 * through SearchResultHandler (family 12, what 700 a page, 701 an item's detail; the status in
 * arg2). An item's detail has no request here: it ends in AMAP_SERVICE_NOT_AVAILBALE.
 */
public final class CloudSearchImpl implements ICloudSearch {
    public final Context context;
    public CloudSearch.OnCloudSearchListener listener;

    public CloudSearchImpl(Context context) throws AMapException {
        AuthManager.requireKey(context);
        this.context = context.getApplicationContext();
    }

    @Override
    public final void setOnCloudSearchListener(CloudSearch.OnCloudSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void searchCloudAsyn(final CloudSearch.Query query) {
        final SearchResultHandler.CloudResultHolder holder = new SearchResultHandler.CloudResultHolder();
        holder.listener = listener;
        SearchResultHandler.send(12, 700, holder, () -> {
            RemoteConfig2.ensureInstance(context);
            return holder.result = (CloudResult) new CloudQueryHandler(context, query).execute();
        }, null);
    }

    @Override
    public final void searchCloudDetailAsyn(String tableId, String id) {
        SearchResultHandler.CloudItemDetailHolder holder = new SearchResultHandler.CloudItemDetailHolder();
        holder.listener = listener;
        SearchResultHandler.send(12, 701, holder, () -> {
            throw new AMapException(AMapException.AMAP_SERVICE_NOT_AVAILBALE);
        }, null);
    }
}
