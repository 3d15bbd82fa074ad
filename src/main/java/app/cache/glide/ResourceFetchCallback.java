/*
 * Receives the result of one source fetch started by a SourceGenerator and decides where it goes.
 * Both callbacks first check that the generator's current load data is the same object this
 * callback was created for. Results from a replaced or cleared load are dropped. Cacheable data is
 * stored on the generator and the job is rescheduled; other data and failures go straight to the
 * job callback with the original key.
 */
package app.cache.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.model.ModelLoader;

public final class ResourceFetchCallback implements DataFetcher.DataCallback<Object> {
    public final SourceGenerator job;
    public final ModelLoader.LoadData<?> callback;

    public ResourceFetchCallback(SourceGenerator job, ModelLoader.LoadData<?> callback) {
        this.job = job;
        this.callback = callback;
    }

    @Override
    public void onDataReady(@Nullable Object data) {
        Object thisCallback = this.job;
        ModelLoader.LoadData<?> currentCallback = this.callback;
        if (((SourceGenerator)thisCallback).loadData == null || ((SourceGenerator)thisCallback).loadData !=currentCallback) {
            return;
        }
        DiskCacheStrategy diskCacheStrategy = ((SourceGenerator)thisCallback).helper.diskCacheStrategy;
        // Null data is never cached; it is passed on directly with the fetcher's data source.
        if (data != null && diskCacheStrategy.isDataCacheable(currentCallback.fetcher.getDataSource())) {
            job.dataToCache = data;
            // The data waits in dataToCache until the rescheduled job runs.
            job.callback.reschedule();
        } else {
            job.callback.onDataFetcherReady(currentCallback.sourceKey, data, currentCallback.fetcher, currentCallback.fetcher.getDataSource(), ((SourceGenerator)thisCallback).originalKey);
        }
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        Object generator = this.job;
        ModelLoader.LoadData<?> currentCallback = this.callback;
        if (((SourceGenerator)generator).loadData == null || ((SourceGenerator)generator).loadData !=currentCallback) {
            return;
        }

        job.callback.onDataFetcherFailed(((SourceGenerator)generator).originalKey, e, currentCallback.fetcher, currentCallback.fetcher.getDataSource());
    }
}
