/*
 * Names one decoded and transformed resource in the disk cache by its source key, signature,
 * target size, transformation, resource class and decode options. updateDiskCacheKey feeds these
 * values into a digest in a fixed order. It uses a pooled 8-byte buffer for the size and a shared
 * LRU map of class-name bytes. equals and hashCode compare the same fields, for in-memory lookups.
 */
package app.cache.glide;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

public final class ResourceCacheKey implements Key {
    public final Key sourceKey;
    public final int width;
    public final int height;
    public final Transformation<?> transformation;
    public final Class<?> resourceClass;
    public final Options decodeOptions;
    public final Key signature;
    public final ArrayPool arrayPool;
    /**
     * Shared by all keys; it holds the encoded name bytes of up to 50 resource classes, so each
     * name is usually encoded once.
     */
    public static final LruCache<Class<?>, byte[]> RESOURCE_CLASS_BYTE_CACHE = new LruCache(50L);
    private static short[] encoded = new short[]{22425,22446,22456,22436,22462,22457,22440,22446,22408,22442,22440,22435,22446,22400,22446,22450,22448,22456,22436,22462,22457,22440,22446,22400,22446,22450,22518,21665,21677,21758,21732,21738,21731,21740,21753,21752,21759,21736,21680,20117,20121,20174,20176,20189,20173,20177,20100,21258,21254,21326,21315,21327,21313,21326,21330,21275,18654,18642,18582,18583,18577,18589,18582,18583,18582,18592,18583,18561,18589,18567,18560,18577,18583,18609,18590,18579,18561,18561,18639,17282,17294,17370,17372,17359,17344,17373,17352,17345,17372,17347,17359,17370,17351,17345,17344,17299,17289,18933,18942,18930,18877,18850,18854,18875,18877,18876,18849,18927};

    public ResourceCacheKey(ArrayPool arrayPool, Key sourceKey, Key signature, int width, int height, Transformation<?> appliedTransformation, Class<?> decodedResourceClass, Options options) {
        this.arrayPool = arrayPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = appliedTransformation;
        this.resourceClass = decodedResourceClass;
        this.decodeOptions = options;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Eight bytes hold two 4-byte big-endian ints. Example: width 100 and height 50 fill the
        // buffer as 00 00 00 64 00 00 00 32.
        byte[] result = this.arrayPool.getExact(8, byte[].class);
        ByteBuffer.wrap(result).putInt(this.width).putInt(this.height).array();
        // The digest order is signature, source key, size, transformation, options, then class
        // name. Changing it changes every digest, so existing cache entries would no longer match.
        this.signature.updateDiskCacheKey(messageDigest);
        this.sourceKey.updateDiskCacheKey(messageDigest);
        messageDigest.update(result);
        // A null transformation adds nothing to the digest.
        if (this.transformation != null) {
            this.transformation.updateDiskCacheKey(messageDigest);
        }

        this.decodeOptions.updateDiskCacheKey(messageDigest);
        LruCache<Class<?>, byte[]> cache = RESOURCE_CLASS_BYTE_CACHE;
        byte[] resourceClassBytes = (byte[])cache.get(this.resourceClass);
        if (resourceClassBytes == null) {
            resourceClassBytes = this.resourceClass.getName().getBytes(CHARSET);
            cache.put(this.resourceClass, resourceClassBytes);
        }

        messageDigest.update(resourceClassBytes);
        // The buffer goes back to the pool only after the digest has read it; it must not be
        // touched after this call.
        this.arrayPool.put(result);
    }

    public boolean equals(Object o) {
        if (!(o instanceof ResourceCacheKey)) {
            return false;
        } else {
            ResourceCacheKey other = (ResourceCacheKey)o;
            // Only the transformation is compared null-safely; the other object fields are
            // dereferenced directly, so they must be non-null.
            return this.height == other.height && this.width == other.width && Util.bothNullOrEqual(this.transformation, other.transformation) && this.resourceClass.equals(other.resourceClass) && this.sourceKey.equals(other.sourceKey) && this.signature.equals(other.signature) && this.decodeOptions.equals(other.decodeOptions);
        }
    }

    public int hashCode() {
        // Fields are folded with multiplier 31; a null transformation is skipped, which matches
        // equals treating two nulls as equal.
        int result = this.sourceKey.hashCode();
        result = 31 * result + this.signature.hashCode();
        result = 31 * result + this.width;
        result = 31 * result + this.height;
        if (this.transformation != null) {
            result = 31 * result + this.transformation.hashCode();
        }

        result = 31 * result + this.resourceClass.hashCode();
        result = 31 * result + this.decodeOptions.hashCode();
        return result;
    }

    public String toString() {
        return decode(0, 27, 22475) + this.sourceKey + decode(27, 39, 21645) + this.signature + decode(39, 47, 20153) + this.width + decode(47, 56, 21286) + this.height + decode(56, 79, 18674) + this.resourceClass + decode(79, 97, 17326) + this.transformation + decode(97, 108, 18898) + this.decodeOptions + '}';
    }

    // XOR-decodes a slice of the encoded table
    private static String decode(int range_x, int encoded_length, int src) {
        char[] chars=new char[encoded_length-range_x];
        for (int i=0;i<encoded_length-range_x;i++)
            chars[i]=(char)(encoded[range_x+i]^src);
        return new String(chars);
    }
}
