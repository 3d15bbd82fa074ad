/*
 * Stand-in for Glide 4.16.0's package-private DecodeHelper, which the copied generators read: one
 * request's model, size, options and caches, answered through Glide's public Registry.
 */
package app.cache.glide;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.model.ModelLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DecodeHelper<Transcode> {
    public final Glide glideContext;
    public final Object model;
    public final Key signature;
    public final int width;
    public final int height;
    public final Class<?> resourceClass;
    public final Class<Transcode> transcodeClass;
    public final Options options;
    public final Priority priority;
    public final DiskCacheStrategy diskCacheStrategy;
    public final Object diskCacheProvider;
    private final Map<Class<?>, Transformation<?>> transformations;

    public DecodeHelper(Glide glide, Object model, Key signature, int width, int height,
                        Class<?> resourceClass, Class<Transcode> transcodeClass, Options options,
                        Priority priority, DiskCacheStrategy diskCacheStrategy,
                        Map<Class<?>, Transformation<?>> transformations,
                        Engine.LazyDiskCacheProvider diskCacheProvider) {
        this.glideContext = glide;
        this.model = model;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.options = options;
        this.priority = priority;
        this.diskCacheStrategy = diskCacheStrategy;
        this.transformations = transformations;
        this.diskCacheProvider = diskCacheProvider;
    }

    /**
     * Builds the key list again on every call, unlike Glide, whose helper fills it once per
     * request and returns that list afterwards.
     */
    @SuppressWarnings("unchecked")
    public List<Key> getCacheKeys() {
        List<Key> keys = new ArrayList<>();
        for (ModelLoader<Object, ?> loader : glideContext.getRegistry().getModelLoaders(model)) {
            ModelLoader.LoadData<?> data = loader.buildLoadData(model, width, height, options);
            if (data != null) {
                if (!keys.contains(data.sourceKey)) {
                    keys.add(data.sourceKey);
                }
                for (Key alternate : data.alternateKeys) {
                    if (!keys.contains(alternate)) {
                        keys.add(alternate);
                    }
                }
            }
        }
        return keys;
    }

    public List<Class<?>> getRegisteredResourceClasses() {
        return glideContext.getRegistry().getRegisteredResourceClasses(model.getClass(), resourceClass, transcodeClass);
    }

    /**
     * With no matching entry this stub returns null, unlike Glide, which returns a no-op
     * UnitTransformation or throws when a transformation is required but none is set.
     */
    public Transformation<?> getTransformation(Class<?> resourceClass) {
        for (Map.Entry<Class<?>, Transformation<?>> entry : transformations.entrySet()) {
            if (entry.getKey().isAssignableFrom(resourceClass)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public <Data> LoadPath<Data, ?, Transcode> getLoadPath(Class<Data> dataClass) {
        return glideContext.getRegistry().getLoadPath(dataClass, resourceClass, transcodeClass);
    }
}
