/*
 * Wraps SharedPreferences reads and Editor writes so that any Throwable is logged through Logger2
 * instead of propagating to the caller. Readers return the stored value, or the caller's default
 * when the key is absent or the read fails. readInt and readBoolean build the preferences file
 * name themselves, while the other readers take it from the caller. Writers only stage values on
 * an Editor, and these stay unsaved until applyEdits calls apply, so callers must put every value
 * first and apply last.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility methods to read and write shared preferences, logging any failure.
 */
public final class PrefsHelper {

    /**
     * Each decode call reads a half-open slice [start, end) of this table and XORs it with that
     * call's key, so slices and keys must stay paired exactly if entries are added or moved.
     */
    private static short[] stringTable = { 3281, 3283, 3268, 3271, 696, 667, 
                                           702, 671, 642, 647, 1714, 1712, 
                                           1697, 1669, 1703, 1712, 1715, 
                                           1702, 1692, 1723, 1697, 1671, 
                                           1700, 1665, 1696, 1725, 1720, 8880, 
                                           8882, 8867, 8839, 8869, 8882, 8881, 
                                           8868, 8859, 8888, 8889, 8880, 5478, 
                                           5445, 5472, 5441, 5468, 5465, 3967, 
                                           3965, 3948, 3912, 3946, 3965, 3966, 
                                           3947, 3921, 3958, 3948, 6934, 6965, 
                                           6928, 6961, 6956, 6953, 9622, 9600, 
                                           9617, 9653, 9623, 9600, 9603, 9622, 
                                           9644, 9611, 9617, 1752, 1787, 1758, 
                                           1791, 1762, 1767, 7113, 7135, 7118, 
                                           7146, 7112, 7135, 7132, 7113, 7158, 
                                           7125, 7124, 7133, 1705, 1674, 1711, 
                                           1678, 1683, 1686, 1633, 1655, 1638, 
                                           1602, 1632, 1655, 1652, 1633, 1601, 
                                           1638, 1632, 1839, 1804, 1833, 1800, 
                                           1813, 1808, 3203, 3206, 3218, 3223, 
                                           3202, 3219, 3238, 3204, 3219, 3216, 
                                           3205, 3252, 3225, 3225, 3226, 3219, 
                                           3223, 3224, 3002, 3000, 2991, 2988, 
                                           536, 571, 542, 575, 546, 551, 4196, 
                                           4198, 4215, 4179, 4209, 4198, 4197, 
                                           4208, 4161, 4204, 4204, 4207, 4198, 
                                           4194, 4205};
    /**
     * The default travels through the parameter and is overwritten only if getInt returns, so a
     * throw, such as a non-int value stored under key, hands back the caller's default.
     */
    public static int readInt(final Context context, int defaultValue, String key) {
        final String prefsName = decode(0, 4, 3233);
        try {
            defaultValue = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defaultValue);
        } catch (Throwable e) {
            Logger2.logError(decode(4, 10, 747), decode(10, 21, 1749), e);
        }
        return defaultValue;
    }
    /**
     * Same pattern as readInt, except that the caller names the preferences file.
     */
    public static long readLong(final Context context, String prefsName, String key, long defaultValue) {
        try {
            defaultValue = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, defaultValue);
        } catch (Throwable e) {
            Logger2.logError(decode(21, 27, 1748), decode(27, 39, 8919), e);
        }
        return defaultValue;
    }
    public static String readString(final Context context, String prefsName, String key, String defaultValue) {
        try {
            defaultValue = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
        } catch (Throwable e) {
            Logger2.logError(decode(39, 45, 5429), decode(45, 56, 3864), e);
        }
        return defaultValue;
    }
    /**
     * A null editor is ignored. apply commits the staged edits to memory at once and to disk in
     * the background, so nothing put by the write methods persists until this runs.
     */
    public static void applyEdits(SharedPreferences.Editor editor){
        if(editor == null) return;
        editor.apply();
    }
    /**
     * A failing put is only logged, so the caller's later puts and applyEdits still go ahead.
     */
    public static void writeInt(SharedPreferences.Editor editor, String key, int value){
        try{ editor.putInt(key, value);
        }catch(Throwable e){
            Logger2.logError(decode(56, 62, 6981), decode(62, 73, 9701), e);
        }
    }
    public static void writeLong(SharedPreferences.Editor editor, String key, long value){
        try{ editor.putLong(key, value);
        }catch(Throwable e){
            Logger2.logError(decode(73, 79, 1675), decode(79, 91, 7098), e);
        }
    }
    public static void writeString(SharedPreferences.Editor editor, String key, String value){
        try{ editor.putString(key, value);
        }catch(Throwable e){
            Logger2.logError(decode(91, 97, 1786), decode(97, 108, 1554), e);
        }
    }
    public static void writeBoolean(SharedPreferences.Editor editor, String key, boolean value){
        try{ editor.putBoolean(key, value);
        }catch(Throwable e){
            Logger2.logError(decode(108, 114, 1916), decode(114, 132, 3318), e);
        }
    }
    public static boolean readBoolean(final Context context, String key, boolean defaultValue){
        // The name is rebuilt on every call from its own 4-char slice and key.
        final String prefsName = decode(132, 136, 3018);
        try{
            defaultValue = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
        }catch(Throwable e){
            Logger2.logError(decode(136, 142, 587), decode(142, 157, 4099), e);
        }
        return defaultValue;
    }
    /**
     * Returns end - start chars, where start <= end <= stringTable.length must hold or array
     * creation or indexing throws; decode(0, 4, k), for instance, yields four chars, each
     * stringTable[i] ^ k.
     */
    private static String decode(int start, int end, int key) {
            char[] result = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                // The short is sign-extended before the XOR and the char cast keeps the low 16
                // bits, so negative entries still map to chars.
                result[i] = (char)(stringTable[start + i] ^ key);
            }
            return new String(result);
        }
}
