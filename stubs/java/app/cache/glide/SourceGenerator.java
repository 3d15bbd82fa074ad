/*
 * Stand-in for Glide 4.16.0's package-private SourceGenerator, as far as the copied
 * ResourceFetchCallback reads it: it starts the model's source loads, one callback each, and
 * keeps the data that is to be cached first.
 */
package app.cache.glide;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.ModelLoader;
import java.util.List;

public class SourceGenerator implements DataFetcherGenerator {
    public final DecodeHelper<?> helper;
    public final DataFetcherGenerator.FetcherReadyCallback callback;
    public volatile ModelLoader.LoadData<?> loadData;
    public Object dataToCache;
    public Key originalKey;
    private List<ModelLoader<Object, ?>> loaders;
    private int loaderIndex;

    public SourceGenerator(DecodeHelper<?> helper, DataFetcherGenerator.FetcherReadyCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public boolean startNext() {
        if (loaders == null) {
            loaders = helper.glideContext.getRegistry().getModelLoaders(helper.model);
        }
        while (loaderIndex < loaders.size()) {
            ModelLoader.LoadData<?> next = loaders.get(loaderIndex++)
                .buildLoadData(helper.model, helper.width, helper.height, helper.options);
            if (next != null && helper.getLoadPath(next.fetcher.getDataClass()) != null) {
                loadData = next;
                originalKey = next.sourceKey;
                next.fetcher.loadData(helper.priority, new ResourceFetchCallback(this, next));
                return true;
            }
        }
        return false;
    }

    @Override
    public void cancel() {
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }
}
