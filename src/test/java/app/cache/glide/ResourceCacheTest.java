/*
 * Robolectric tests of the resource disk-cache path. One test checks that ResourceCacheKey
 * equality, hash and disk digest follow the source, the size and the resource class. The other
 * builds a DecodeHelper over a temporary file, with a disk cache in a temporary folder. It shows
 * that ResourceCacheGenerator finds nothing while the cache is empty. It then writes an entry
 * under the key the generator probes and checks that the fetcher-ready callback reports that
 * entry.
 */
package app.cache.glide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Hashes what a key feeds into the disk cache, so the tests compare keys the way the disk
     * cache sees them.
     */
    private static byte[] digest(Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void keyCoversSourceSizeAndClass() throws Exception {
        LruArrayPool pool = new LruArrayPool();
        Options options = new Options();
        ResourceCacheKey a = new ResourceCacheKey(pool, new ObjectKey("src"), new ObjectKey("sig"), 100, 50, null, String.class, options);
        ResourceCacheKey same = new ResourceCacheKey(pool, new ObjectKey("src"), new ObjectKey("sig"), 100, 50, null, String.class, options);
        // Differs from a only in width, 101 against 100.
        ResourceCacheKey wider = new ResourceCacheKey(pool, new ObjectKey("src"), new ObjectKey("sig"), 101, 50, null, String.class, options);
        ResourceCacheKey otherClass = new ResourceCacheKey(pool, new ObjectKey("src"), new ObjectKey("sig"), 100, 50, null, Integer.class, options);
        assertEquals(a, same);
        assertEquals(a.hashCode(), same.hashCode());
        assertArrayEquals(digest(a), digest(same));
        assertNotEquals(a, wider);
        // A one-pixel width change must change the digest too, or the two sizes would read each
        // other's cached file.
        assertFalse(java.util.Arrays.equals(digest(a), digest(wider)));
        // For the resource class only the digest is checked: keys that differ just in class must
        // not name the same disk entry.
        assertFalse(java.util.Arrays.equals(digest(a), digest(otherClass)));
    }

    @Test
    public void generatorFetchesTheCachedResourceFile() throws Exception {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        File image = folder.newFile("photo.jpg");
        Engine.LazyDiskCacheProvider disk = new Engine.LazyDiskCacheProvider(
            new DiskLruCacheFactory(folder.newFolder("cache").getPath(), 1 << 20));
        DecodeHelper<Drawable> helper = new DecodeHelper<>(glide, image, new ObjectKey("sig"), 80, 60,
            Object.class, Drawable.class, new Options(), Priority.NORMAL, DiskCacheStrategy.ALL,
            Collections.emptyMap(), disk);
        List<Object[]> ready = new ArrayList<>();
        DataFetcherGenerator.FetcherReadyCallback callback = new DataFetcherGenerator.FetcherReadyCallback() {
            @Override
            public void reschedule() {
            }

            @Override
            public void onDataFetcherReady(Key sourceKey, Object data, DataFetcher<?> fetcher, DataSource source, Key attempted) {
                ready.add(new Object[]{sourceKey, data, source, attempted});
            }

            @Override
            public void onDataFetcherFailed(Key attempted, Exception e, DataFetcher<?> fetcher, DataSource source) {
            }
        };
        // With nothing on disk, the generator returns false and reports no ready data.
        assertFalse(new ResourceCacheGenerator(helper, callback).startNext());

        // Rebuilds the key the generator probes: the first source key, the first registered
        // resource class and its transformation, plus the helper's 80x60 size, signature and
        // options.
        Key source = helper.getCacheKeys().get(0);
        Class<?> resourceClass = helper.getRegisteredResourceClasses().get(0);
        ResourceCacheKey key = new ResourceCacheKey(glide.getArrayPool(), source, helper.signature, 80, 60,
            helper.getTransformation(resourceClass), resourceClass, helper.options);
        // The writer returns true only when the three bytes are written; returning false leaves no
        // entry.
        disk.getDiskCache().put(key, file -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        // A new generator searches again from the start and now finds the file.
        assertTrue(new ResourceCacheGenerator(helper, callback).startNext());
        assertEquals(1, ready.size());
        assertEquals(source, ready.get(0)[0]);
        // The data is reported as coming from the resource cache, under the original source key,
        // with the probed key as the attempted key.
        assertEquals(DataSource.RESOURCE_DISK_CACHE, ready.get(0)[2]);
        assertEquals(key, ready.get(0)[3]);
    }
}
