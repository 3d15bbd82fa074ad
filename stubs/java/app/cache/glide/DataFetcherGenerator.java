/*
 * Stand-in for Glide 4.16.0's package-private engine interface of the same name, which the copied
 * generator in app.cache.glide implements: one step of finding data for a load.
 */
package app.cache.glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface DataFetcherGenerator {
    boolean startNext();

    void cancel();

    interface FetcherReadyCallback {
        void reschedule();

        void onDataFetcherReady(Key sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource, Key attemptedKey);

        void onDataFetcherFailed(Key attemptedKey, Exception e, DataFetcher<?> fetcher, DataSource dataSource);
    }
}
