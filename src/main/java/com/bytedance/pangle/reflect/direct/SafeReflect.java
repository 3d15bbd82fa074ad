/*
 * Resolves constructors, methods and fields of a class by calling Class lookup methods through
 * reflective handles obtained once in the static initializer, and makes each result accessible. If
 * a handle is missing, the lookup throws, or it returns null, the request falls back to
 * ReflectCache with the same arguments. Every log text, tag and looked-up method name is decrypted
 * at run time from one shared table.
 */
package com.bytedance.pangle.reflect.direct;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.reflect.cache.ReflectCache;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 * 查找失败时回退到 ReflectCache。
 */
public final class SafeReflect {

    /**
     * Each decrypt call names a contiguous slice, and calls do not read them in table order, so
     * offsets and data must change together.
     */
    private static short[] encryptedStrings = {
            761, 763, 746, 730, 763, 765, 754, 767, 748, 763, 762, 728, 759, 763, 754, 762, 4414, 4412, 4397, 4381, 4412, 4410, 4405, 4408, 4395, 4412, 4413, 4372, 4412, 4397, 4401, 4406,
            4413, 1128, 1130, 1147, 1099, 1130, 1132, 1123, 1134, 1149, 1130, 1131, 1100, 1120, 1121, 1148, 1147, 1149, 1146, 1132, 1147, 1120, 1149, 1033, 1024, 1053, 1057, 1038, 1026, 1034, 7165, 7106,
            7122, 7124, 7048, 7118, 7113, 7118, 7123, 7160, 7127, 7110, 7113, 7104, 7115, 7106, 7930, 7889, 7883, 7900, 7890, 7899, 7916, 7899, 7896, 7890, 7899, 7901, 7882, 7889, 7884, 7895, 7888,
            7895, 7882, 7838, 7896, 7903, 7895, 7890, 7899, 7898, 7814, 7853, 7863, 7840, 7854, 7847, 7824, 7847, 7844, 7854, 7847, 7841, 7862, 7853, 7856, 1001, 1003, 1018, 973, 993, 992, 1021, 1018, 1020,
            1019, 1005, 1018, 993, 1020, 942, 939, 1021, 946, 999, 992, 999, 1018, 944, 939, 1021, 942, 1000, 1007, 999, 994, 1003, 1002, 942, 943, 943, 943, 434, 397, 413, 411, 439, 408, 393, 390,
            399, 388, 397, 6871, 6908, 6886, 6897, 6911, 6902, 6849, 6902, 6901, 6911, 6902, 6896, 6887, 6908, 6881, 5040, 5042, 5027, 5009, 5054, 5042, 5051, 5043, 5111, 5106, 5028, 5108, 5106, 5028, 5111, 5041,
            5046, 5054, 5051, 5042, 5043, 5111, 5110, 5110, 5110, 8082, 8109, 8125, 8123, 8087, 8120, 8105, 8102, 8111, 8100, 8109, 3280, 3323, 3297, 3318, 3320, 3313, 3270, 3313, 3314, 3320, 3313, 3319,
            3296, 3323, 3302, 8136, 8138, 8155, 8162, 8138, 8155, 8135, 8128, 8139, 8079, 8074, 8156, 8076, 8074, 8156, 8079, 8137, 8142, 8134, 8131, 8138, 8139, 8079, 8078, 8078, 8078, 4414, 4353, 4369,
            4375, 4411, 4372, 4357, 4362, 4355, 4360, 4353
    };

    /**
     * Handles to Class methods, filled by the static initializer. While one stays null, the
     * matching public lookup goes straight to ReflectCache.
     */
    private static Method fieldLookupMethod;
    private static Method methodLookupMethod;
    private static Method constructorLookupMethod;
    private static Method nameLookupMethod;

    static {
        try {
            // The four lookups run in sequence inside one try, so a failure leaves that handle and
            // all later ones null while earlier ones stay set.
            fieldLookupMethod = Class.class.getDeclaredMethod(decrypt(0, 16, 670), String.class);
            methodLookupMethod = Class.class.getDeclaredMethod(decrypt(16, 33, 4441), String.class, Class[].class);
            // Class[].class as the sole parameter type means the lookup takes one array argument.
            constructorLookupMethod = Class.class.getDeclaredMethod(decrypt(33, 55, 1039), Class[].class);
            nameLookupMethod = Class.class.getDeclaredMethod(decrypt(55, 62, 1135), String.class);
        } catch (Throwable e) {
            // The failure is reported but not rethrown, so class initialization still completes.
            ZeusLogger.errReport(decrypt(62, 78, 7079), decrypt(78, 104, 7870), e);
        }
    }

    /**
     * 反射获取一个类的构造函数
     */
    public static Constructor getConstructor(Class<?> clazz, Class<?>... parameterTypes) {
        final String LOG_TAG = decrypt(155, 166, 488);
        Constructor ret = null;
        if (constructorLookupMethod != null) {
            try {
                // The cast to Object makes parameterTypes the single invoke argument; without it,
                // invoke would spread the array as separate arguments.
                ret = (Constructor) constructorLookupMethod.invoke(clazz, (Object) parameterTypes);
                if (ret != null) {
                    // Makes the result usable by callers even when it is not public.
                    ret.setAccessible(true);
                }
            } catch (Throwable e) {
                // The failure is only logged as a warning, and the cache fallback below still
                // runs.
                ZeusLogger.w(LOG_TAG, new StringBuilder(decrypt(104, 119, 7874)).append(String.format(decrypt(119, 155, 910), clazz.getName(), 1)).toString(), e);
            }
        }
        if (ret != null){
            return ret;
        }
        // Reached when the handle was null, the lookup threw, or it returned null.
        return ReflectCache.getConstructor(clazz, parameterTypes);
    }

    /**
     * 反射获取一个类的方法
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        final String LOG_TAG = decrypt(258, 269, 4452);
        Method ret = null;
        if (methodLookupMethod != null) {
            try {
                // Here methodName and the array fill the two parameters, so no cast is needed.
                ret = (Method) methodLookupMethod.invoke(clazz, methodName, parameterTypes);
                if (ret != null) {
                    ret.setAccessible(true);
                }
            } catch (Throwable e) {
                ZeusLogger.w(LOG_TAG, new StringBuilder(decrypt(217, 232, 3220)).append(String.format(decrypt(232, 258, 8111), clazz.getName(), methodName)).toString(), e);
            }
        }
        if (ret != null){
            return ret;
        }
        return ReflectCache.getMethod(clazz, methodName, parameterTypes);
    }

    /**
     * 反射获取一个类的属性
     */
    public static Field getField(Class<?> clazz, String fieldName) {
        final String LOG_TAG = decrypt(206, 217, 8136);
        Field ret = null;
        if (fieldLookupMethod != null) {
            try {
                // Same pattern as the constructor and method lookups: an exception or null result
                // leads to ReflectCache.getField.
                ret = (Field) fieldLookupMethod.invoke(clazz, fieldName);
                if (ret != null) {
                    ret.setAccessible(true);
                }
            } catch (Throwable e) {
                ZeusLogger.w(LOG_TAG, new StringBuilder(decrypt(166, 181, 6803)). append(String.format(decrypt(181, 206, 5079), clazz.getName(), fieldName)).toString(), e);
            }
        }
        if (ret != null){
            return ret;
        }
        return ReflectCache.getField(clazz, fieldName);
    }

    /**
     * XOR-decodes slice [i, j) of the table with key k, one char per short. For example, (155,
     * 166, 488) gives the 11-char log tag used by getConstructor.
     */
    private static String decrypt(int i, int j, int k) {
        char[] encryptedChars = new char[j-i];
        for (int index = 0; index < (j-i); ++index) {
            encryptedChars[index] = (char) (k ^ encryptedStrings[i+index]);
        }
        return new String(encryptedChars);
    }
}
