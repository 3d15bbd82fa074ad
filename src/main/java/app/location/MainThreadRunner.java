/*
 * Static helpers for the location package: a listener registry without duplicates, a line matcher
 * against a list of ABI names, a path builder under the app's files directory, and an area-code
 * lookup that returns null. Literal fragments are not stored as strings; decode rebuilds them when
 * needed from the encodedChars table.
 */
package app.location;

import android.content.Context;
import android.os.Looper;

import java.util.Vector;

public final class MainThreadRunner {
    public static final Vector<AuthInfo> listeners = new Vector<>();
    public static long startTime = 0;

    // 注册监听器（去重）
    public static void addListener(AuthInfo onNetworkListener) {
        try {
            synchronized (Looper.getMainLooper()) {
                // A null listener is ignored, and a listener already present by equals is not
                // added again. The lock on the main Looper keeps this check-then-add step atomic
                // across addListener calls, and any Throwable is swallowed.
                if (onNetworkListener != null) {
                    if (!listeners.contains(onNetworkListener)) {
                        listeners.add(onNetworkListener);
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    public static boolean matchesLibraryName(String line, String[] abiNames) {
        if (line != null) {
            try {
                // The first ABI name whose pattern matches returns true. An empty array yields
                // false, and a null array throws inside the try, gets printed, and also yields
                // false.
                for (String abiName : abiNames) {
                    line = line.trim();
                    if (line.startsWith(decode(0, 3, 5656)) && line.contains(abiName + decode(3, 4, 9672)) && line.endsWith(decode(4, 5, 1420)) && !line.contains(decode(5, 22, 4414))) {
                        return true;
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return false;
    }


    /**
     * The area code (adCode) AssetLoader.fillBundle puts in a request's params for a query. No
     * code tells how it is found, and no table of codes ships, so there is none: null.
     */
    public static String computeAdCode(Context context, String query) {
        return null;
    }

    public static String getFilePath(Context context, String filename) {
        return context.getFilesDir().getAbsolutePath() + decode(22, 25, 4622) + filename;
    }

    private static String decode(int i, int i2, int i3) {
        // Produces i2 - i characters by XORing each table entry from index i up to i2 with key i3;
        // for example, decode(0, 3, 5656) reads entries 0, 1 and 2.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    // 编码字符数据
    static {
        encodedChars = new short[]{5753, 5740, 5688, 9702, 1445, 4427, 4432, 4445, 4447, 4427, 4441, 4438, 4426, 4475, 4422, 4445, 4443, 4430, 4426, 4439, 4433, 4432, 4641, 4719, 4641};
    }

    /**
     * This field is declared without an initializer so that the value set in the static block
     * above stands. An initializer added here would run after that block and replace its value.
     */
    private static short[] encodedChars;
}
