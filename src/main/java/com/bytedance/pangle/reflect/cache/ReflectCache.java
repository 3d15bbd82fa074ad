/*
 * Caches Field, Method and Constructor lookups in static maps keyed by strings. On a miss the
 * lookup goes to ReflectAccessor, and only non-null results are stored. Each getter reads its map
 * under that map's own monitor and makes a hit accessible before returning it. The ReflectAccessor
 * call runs outside the lock, so two threads can resolve the same key at once, and the later put
 * wins. The static initializer creates the maps and writes null into a named static field of
 * ReflectAccessor. Lookup failures are logged as warnings and return null.
 */
package com.bytedance.pangle.reflect.cache;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.FieldUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectCache {

    /**
     * Shared by every decrypt call in this class; each call reads its own index range.
     */
    private static short[] encryptedStrings = {
            11433, 11414, 11398, 11392, 11484, 11418, 11421, 11418, 11399, 11436, 11395, 11410, 11421, 11412, 11423, 11414, 77, 66, 79, 93, 93, 98, 65, 79, 74, 75, 92, 11918, 11943, 11941, 11949, 11918,
            11939, 11946, 11958, 11939, 11956, 12006, 11918, 11943, 11941, 11949, 11918, 11939, 11946, 11958, 11939, 11956, 11919, 11947, 11958, 11946, 12006, 11955, 11957, 11939, 12006, 11908, 11945, 11945, 11954,
            11909, 11946, 11943, 11957, 11957, 11914, 11945, 11943, 11938, 11939, 11956, 6631, 6606, 6604, 6596, 6631, 6602, 6595, 6623, 6602, 6621, 6598, 6593, 6598, 6619, 6543, 6601, 6606, 6598, 6595, 6602, 6603, 5962, 5957, 5952, 5959, 5952, 5981, 5567,
            5504, 5520, 5526, 5562, 5525, 5508, 5515, 5506, 5513, 5504, 9214, 9175, 9173, 9181, 9214, 9171, 9178, 9158, 9171, 9156, 3634, 3632, 3617, 3606, 3642, 3643, 3622, 3617, 3623, 3616, 3638, 3617, 3642, 3623, 3701, 3696, 3622, 3701, 3635, 3636, 3644, 3641, 3632,
            3633, 3701, 3700, 3700, 3700, 151, 5444, 5499, 5483, 5485, 5441, 5486, 5503, 5488, 5497, 5490, 5499, 5981, 6004, 6006, 6014, 5981, 6000, 6009, 5989, 6000, 5991, 7051, 7049, 7064, 7082, 7045, 7049, 7040, 7048, 7116, 7113,
            7071, 7119, 7113, 7071, 7116, 7050, 7053, 7045, 7040, 7049, 7048, 7116, 7117, 7117, 7117, 5115, 5060, 5076, 5074, 5118, 5073, 5056, 5071, 5062, 5069, 5060, 3969, 4008, 4010, 4002, 3969, 4012, 4005, 4025, 4012, 4027,
            5321, 5323, 5338, 5347, 5323, 5338, 5318, 5313, 5322, 5262, 5259, 5341, 5261, 5259, 5341, 5262, 5320, 5327, 5319, 5314, 5323, 5322, 5262, 5263, 5263, 5263, 9136
    };

    /**
     * Keyed by class name, a one-char separator and the field name.
     */
    private static Map<String, Field> fieldCache;
    /**
     * Keyed by buildCacheKey, so overloads with different parameter types get separate entries.
     */
    private static Map<String, Method> methodCache;
    /**
     * Keyed by buildCacheKey with a fixed decoded name standing where a method name would go.
     */
    private static Map<String, Constructor> constructorCache;
    private static Map<String, Class> classCache;

    static {
        final String tag = decrypt(0, 16, 11507);
        fieldCache = new HashMap<String, Field>();
        methodCache = new HashMap<String, Method>();
        constructorCache = new HashMap<String, Constructor>();
        classCache = new HashMap<String, Class>();
        // The maps are created before the try, so a failure while writing the field still leaves
        // every cache usable.
        try {
            // 将 ReflectAccessor 的一个静态字段置空
            FieldUtils.writeField(ReflectAccessor.class, decrypt(16, 27, 46), null);
            ZeusLogger.w(tag, decrypt(27, 72, 11974));
        } catch (Exception e) {
            ZeusLogger.errReport(tag, decrypt(72, 93, 6575), e);
        }
    }

    public static Field getField(Class<?> clazz, String fieldName) {
        // The key has no type part, so the same field name in two different classes gives distinct
        // keys only through the class name.
        String cacheKey = clazz.getName() + decrypt(148, 149, 180) + fieldName;
        Field ret = null;
        synchronized (fieldCache) {
            ret = fieldCache.get(cacheKey);
        }
        // Accessibility is checked and set again on every hit.
        if (ret != null) {
            if (!ret.isAccessible()) {
                ret.setAccessible(true);
            }
            return ret;
        }

        // Misses are not cached, so a member that keeps resolving to null hits ReflectAccessor on
        // every call.
        try {
            ret = ReflectAccessor.getField(clazz, fieldName);
            if (ret != null) {
                synchronized (fieldCache) {
                    fieldCache.put(cacheKey, ret);
                }
            }
        } catch (Throwable e) {
            // Catching Throwable also covers errors such as linkage failures; the caller then gets
            // null.
            ZeusLogger.w(decrypt(149, 160, 5406), new StringBuilder(decrypt(160, 170, 5909)).append(String.format(decrypt(170, 195, 7148), clazz.getName(), fieldName)).toString(), e);
        }
        return ret;
    }

    /**
     * For class a.B, method m and params (int, String) the key is "a.B" sep "m" "int" sep
     * "java.lang.String" sep, where sep is the one-char separator. With null or empty params it is
     * "a.B" sep "m" "java.lang.Void". A null element in parameterTypes throws a
     * NullPointerException outside any try.
     */
    private static String buildCacheKey(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        StringBuilder cacheKey = new StringBuilder();
        cacheKey.append(clazz.getName()).append(decrypt(242, 243, 9107)).append(methodName);
        if (parameterTypes != null && parameterTypes.length > 0) {
            for (Class<?> parameterType : parameterTypes) {
                cacheKey.append(parameterType.getName()).append(decrypt(242, 243, 9107));
            }
        } else {
            cacheKey.append(Void.class.getName());
        }
        return cacheKey.toString();
    }

    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        String cacheKey = buildCacheKey(clazz, methodName, parameterTypes);
        Method ret = null;
        synchronized (methodCache) {
            ret = methodCache.get(cacheKey);
        }
        if (ret != null) {
            if (!ret.isAccessible()) {
                ret.setAccessible(true);
            }
            return ret;
        }
        try {
            // As with fields, a null result is not stored.
            ret = ReflectAccessor.getMethod(clazz, methodName, parameterTypes);
            if (ret != null) {
                synchronized (methodCache) {
                    methodCache.put(cacheKey, ret);
                }

            }
        } catch (Throwable e) {
            ZeusLogger.w(decrypt(195, 206, 5025), new StringBuilder(decrypt(206, 216, 4041)).append(String.format(decrypt(216, 242, 5294), clazz.getName(), methodName)).toString(), e);
        }
        return ret;
    }

    public static Constructor getConstructor(Class<?> clazz, Class<?>... parameterTypes) {
        // Both null and empty parameterTypes map to the same no-argument key.
        String cacheKey = buildCacheKey(clazz, decrypt(93, 99, 5929), parameterTypes);
        Constructor ret = null;
        synchronized (constructorCache) {
            ret = constructorCache.get(cacheKey);
        }
        if (ret != null) {
            if (!ret.isAccessible()) {
                ret.setAccessible(true);
            }
            return ret;
        }

        try {
            ret = ReflectAccessor.getConstructor(clazz, parameterTypes);
            if (ret != null) {
                synchronized (constructorCache) {
                    constructorCache.put(cacheKey, ret);
                }
            }
        } catch (Throwable e) {
            // The warning names only the class, since a constructor has no member name.
            ZeusLogger.w(decrypt(99, 110, 5605), new StringBuilder(decrypt(110, 120, 9142)).append(String.format(decrypt(120, 148, 3669), clazz.getName())).toString(), e);
        }
        return ret;
    }
    
    // 按位异或还原混淆字符串
    private static String decrypt(int i, int j, int k) {
        char[] encryptedChars = new char[j-i];
        for (int index = 0; index < (j-i); ++index) {
            encryptedChars[index] = (char) (k ^ encryptedStrings[i+index]);
        }
        return new String(encryptedChars);
    }
}
