/*
 * Looks in the disk cache for an already decoded and transformed copy of the requested resource,
 * and starts loading the first usable cached file it finds. startNext pairs each cache key from
 * the helper with each registered resource class. For each pair it builds a ResourceCacheKey and
 * asks the disk cache for a file. On a hit it tries that file's model loaders in turn until one
 * gives load data with a load path, then starts that fetcher with this object as its callback. The
 * three index fields persist between calls, so a later call resumes where the previous one
 * stopped.
 */
package app.cache.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.util.List;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.model.ModelLoader;

public final class ResourceCacheGenerator implements DataFetcherGenerator, DataFetcher.DataCallback<Object> {
    /**
     * Set only on a cache hit, and reported as the source key in onDataReady.
     */
    public Key sourceKey;
    public final DecodeHelper<?> helper;
    public final DataFetcherGenerator.FetcherReadyCallback callback;
    public ResourceCacheKey currentKey;
    /**
     * Volatile so that cancel(), which may run on another thread, sees the load data most recently
     * written by startNext.
     */
    public volatile ModelLoader.LoadData<?> loadData;
    public List<ModelLoader<File, ?>> resourceFiles;
    public File cacheFile;
    public int listIndex;
    /**
     * Starts at -1 so that the first pre-increment in startNext lands on class index 0.
     */
    public int modelIndex = -1;
    public int resourceFileIndex;
    private static short[] encoded = new short[]{1117,1146,1138,1143,1150,1151,1083,1135,1140,1083,1149,1138,1141,1151,1083,1146,1141,1122,1083,1143,1140,1146,1151,1083,1131,1146,1135,1139,1083,1149,1129,1140,1142,1083,4445,4361,4370,4445};

    public ResourceCacheGenerator(DecodeHelper<?> decodeHelper, DataFetcherGenerator.FetcherReadyCallback cb) {
        helper = decodeHelper;
        callback = cb;
    }

    @Override
    public boolean startNext() {
        boolean started = false;
        try {
            List<Key> sourceIds = helper.getCacheKeys();
            if (sourceIds.isEmpty()) {
                return false;
            }
            List<Class<?>> lists = helper.getRegisteredResourceClasses();
            if (lists.isEmpty()) {
                // With no resource classes registered, a File transcode target just reports no
                // start; any other target throws, naming the model class and the transcode class.
                if (!File.class.equals(helper.transcodeClass)) {
                    throw new IllegalStateException(decode(0, 34, 1051) + helper.model.getClass() + decode(34, 38, 4477) + helper.transcodeClass);
                }
                return false;
            }

            while (true) {
                // Loaders left over from an earlier cache hit are tried before the search moves to
                // the next key/class pair.
                if (resourceFiles != null && resourceFileIndex < resourceFiles.size()) {
                    loadData = null;
                    while (!started && resourceFileIndex < resourceFiles.size()) {
                        ModelLoader<File, ?> modelLoader = resourceFiles.get(resourceFileIndex++);
                        loadData = modelLoader.buildLoadData(cacheFile, helper.width, helper.height, helper.options);
                        // Skips loaders that return null, or whose data class has no load path;
                        // the loop stops at the first one it starts.
                        if (loadData != null && helper.getLoadPath(loadData.fetcher.getDataClass()) != null) {
                            loadData.fetcher.loadData(helper.priority, this);
                            started = true;
                        }
                    }
                    // False here means the hit's loaders are used up; the next call then skips
                    // this block and continues with the next pair.
                    return started;
                }
                // Example: with 2 cache keys and 3 classes, modelIndex runs 0..2 under listIndex 0
                // and then under listIndex 1. That is 6 lookups before false is returned.
                if (++modelIndex >= lists.size()) {
                    if (++listIndex >= sourceIds.size()) {
                        return false;
                    }
                    modelIndex = 0;
                }
                Key sourceId = sourceIds.get(listIndex);
                Class<?> resourceClass = lists.get(modelIndex);
                Transformation<?> transformation = helper.getTransformation(resourceClass);

                currentKey = new ResourceCacheKey(helper.glideContext.getArrayPool(), sourceId, helper.signature, helper.width, helper.height, transformation, resourceClass, helper.options);
                cacheFile = ((Engine.LazyDiskCacheProvider) helper.diskCacheProvider).getDiskCache().get(currentKey);
                if (cacheFile != null) {
                    sourceKey = sourceId;
                    resourceFiles = helper.glideContext.getRegistry().getModelLoaders(cacheFile);
                    resourceFileIndex = 0;
                }
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        // Failures carry the cache key that was looked up, not the source key.
        callback.onDataFetcherFailed(currentKey, e, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
    }

    @Override
    public void cancel() {
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        callback.onDataFetcherReady(sourceKey, data, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE, currentKey);
    }

    // XOR-decodes a slice of the encoded table
    private static String decode(int range_x, int encoded_length, int src) {
        char[] chars=new char[encoded_length-range_x];
        for (int i=0;i<encoded_length-range_x;i++)
            chars[i]=(char)(encoded[range_x+i]^src);
        return new String(chars);
    }
}
