/*
 * Writes and reads single values in a private SharedPreferences file whose name is decoded from
 * the strings table. Both methods choose the typed SharedPreferences call by comparing a class's
 * simple name with names decoded from that table. When no name matches, putPreference commits an
 * editor with no changes and getPreference returns null.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件工具类。
 */
public final class PreferenceUtil {
    public static void putPreference(Context context, String key, String object) {
        // The branch depends on the runtime simple name of object, and a null object throws
        // NullPointerException here before anything is written.
        final String simpleName = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(decode(0, 11, 1959), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (decode(11, 17, 3667).equals(simpleName)) {
            editor.putString(key, object);
        } else if (decode(17, 24, 7848).equals(simpleName)) {
            editor.putInt(key, (Integer) (Object) object);
        } else if (decode(24, 31, 572).equals(simpleName)) {
            editor.putBoolean(key, (Boolean) (Object) object);
        } else if (decode(31, 36, 8843).equals(simpleName)) {
            editor.putFloat(key, (Float) (Object) object);
        } else if (decode(36, 40, 5414).equals(simpleName)) {
            editor.putLong(key, (Long) (Object) object);
        }
        // commit writes synchronously on the calling thread, so calling this on the main thread
        // blocks it for the disk write.
        editor.commit();
    }

    /**
     * 根据key值获取指定preference中保存的数据。
     *
     * @param context 用于 获取context中的preference
     * @param key     preference中指定的key值
     * @return 所获取到的值，类型不匹配时返回null
     */
    public static Object getPreference(Context context, String key) {
        // The simple name compared below comes from a fresh String instance, not from any stored
        // value.
        final String simpleName = (new String()).getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(decode(40, 51, 5956), Context.MODE_PRIVATE);
        if (decode(51, 57, 8510).equals(simpleName)) {
            // In this branch a missing key reads as the empty string.
            return sp.getString(key, "");
        } else if (decode(57, 64, 136).equals(simpleName)) {
            return sp.getInt(key, (Integer) (Object) "");
        } else if (decode(64, 71, 5745).equals(simpleName)) {
            return sp.getBoolean(key, (Boolean) (Object) "");
        } else if (decode(71, 76, 7512).equals(simpleName)) {
            return sp.getFloat(key, (Float) (Object) "");
        } else if (decode(76, 80, 4201).equals(simpleName)) {
            return sp.getLong(key, (Long) (Object) "");
        }

        // Reached only when none of the decoded names equals the simple name.
        return null;
    }

    private static short[] strings = {1990, 1994, 1990, 2007, 2040, 2004, 1986, 1990, 2005, 1988, 1999, 3584, 3623,
            3617, 3642, 3645, 3636, 7905, 7878, 7900, 7885, 7887, 7885, 7898, 638, 595, 595, 592, 601, 605, 594, 8909,
            8935, 8932, 8938, 8959, 5482, 5449, 5448, 5441, 5925, 5929, 5925, 5940, 5915, 5943, 5921, 5925, 5942, 5927,
            5932, 8557, 8522, 8524, 8535, 8528, 8537, 193, 230, 252, 237, 239, 237, 250, 5683, 5662, 5662, 5661, 5652,
            5648, 5663, 7454, 7476, 7479, 7481, 7468, 4133, 4102, 4103, 4110};

    /**
     * 用异或解码字符串表中的一段
     *
     * @param key 字符串密钥
     */
    private static String decode(int offset, int length, int key) {
        // Each character is the table entry XORed with key, for indexes from offset up to length
        // exclusive. decode(11, 17, 3667) yields 6 characters.
        char[] buffer = new char[length - offset];
        for (int i = 0; i < length - offset; i++) {
            buffer[i] = (char) (strings[offset + i] ^ key);
        }
        return new String(buffer);
    }
}
