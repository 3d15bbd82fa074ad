/*
 * Reports errors, warnings and exceptions from the download code to the log listener held by
 * DownloadConfigHolder, each as a JSON object with a message and a stack trace. Every report first
 * checks a switch in the JSON config and does nothing when that switch is off. When forDev is true
 * and the app context is debuggable, the problem is thrown as a ReporterException instead of being
 * reported. The single instance comes from InstanceHolder, and decrypt builds every key and event
 * name from the encoded table at call time.
 */
package com.ss.android.downloadlib.log;

import android.text.TextUtils;
import android.util.Log;

import com.ss.android.download.api.logger.ExceptionLogger;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.socialbase.appdownloader.helper.SuspiciousEnvDetector;

import org.json.JSONObject;

public class DownloadLogger implements ExceptionLogger {

    /**
     * decrypt reads this table in slices; for example, entries 14 to 16 give the key under which a
     * warning's message is stored, and entries 22 to 41 give the warning's event name.
     */
    private static short[] encoded;

    static {
            encoded = new short[]{5968, 5979, 5972, 5975, 5977, 5968, 5994, 5976, 5978, 5979, 5980, 5953, 5978, 5959,
                    2946, 2972, 2952, 4147, 4148, 4129, 4131, 4139, 2307, 2325, 2306, 2310, 2329, 2323, 2325, 2351, 2308, 2308,
                    2324, 2335, 2311, 2334, 2332, 2335, 2321, 2324, 2325, 2306, 7775, 7745, 7765, 7749, 7746, 7767, 7765, 7773,
                    6385, 6375, 6384, 6388, 6379, 6369, 6375, 6365, 6390, 6390, 6374, 6381, 6389, 6380, 6382, 6381, 6371, 6374,
                    6375, 6384, 7765, 7755, 7775, 6781, 6778, 6767, 6765, 6757, 9872, 9862, 9873, 9877, 9866, 9856, 9862, 9916,
                    9879, 9879, 9863, 9868, 9876, 9869, 9871, 9868, 9858, 9863, 9862, 9873};
    }

    @Override
    public void logException(Throwable throwable, String str) {
        // Defaults forDev to true, so in a debuggable app this call throws instead of reporting.
        logException(true, throwable, str);
    }


    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call.
         */
        private static DownloadLogger instance = new DownloadLogger();

        public static DownloadLogger getInstance() {
            return instance;
        }
    }

    public static DownloadLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    public void logError(String msg) {
        logError(true, msg);
    }

    public void logError(boolean forDev, String msg) {
        if (isDisabled()) {
            return;
        }
        if (forDev) {
            throwIfDebug(new RuntimeException(msg));
        }
        JSONObject json = new JSONObject();
        PackageUtils.putJsonSafely(json, decrypt(70, 73, 7736), msg);
        // A fresh Throwable captures the caller's stack at this point, because an error message
        // has no exception of its own.
        String stack = stackTraceOf(new Throwable());
        PackageUtils.putJsonSafely(json, decrypt(73, 78, 6670), stack);
        // Level 3 marks errors; exceptions use level 1 and warnings level 2.
        DownloadConfigHolder.getLogListener().report(decrypt(78, 98, 9955), 3, json);
    }

    public void logException(boolean forDev, Throwable throwable, String msg) {
        if (isDisabled()) {
            return;
        }
        if (throwable == null) {
            // A Throwable made here stands in for a null argument, so a stack trace is still
            // reported.
            throwable = new Throwable();
        }
        if (forDev) {
            throwIfDebug(throwable);
        }
        JSONObject json = new JSONObject();
        // An empty or null msg is replaced by the throwable's own message, which may itself be
        // null.
        msg = TextUtils.isEmpty(msg)
                ? throwable.getMessage()
                : msg;
        PackageUtils.putJsonSafely(json, decrypt(42, 45, 7730), msg);
        PackageUtils.putJsonSafely(json, decrypt(45, 50, 7734),
                Log.getStackTraceString(throwable));
        DownloadConfigHolder.getLogListener().report(decrypt(50, 70, 6274), 1, json);
    }

    /**
     * 测试环境下抛出异常，影响流程
     */
    private void throwIfDebug(Throwable exception) {
        // Throwing here aborts the caller's flow so that problems surface during development; in a
        // non-debuggable app the method returns and reporting continues.
        if (SuspiciousEnvDetector.isDebuggable(DownloadConfigHolder.getContext())) {
            throw new ReporterException(exception);
        }
    }

    private boolean isDisabled() {
        // A missing key defaults to 1, which keeps logging on; any other value turns logging off.
        return DownloadConfigHolder.getJsonConfig().optInt(decrypt(0, 14, 5941), 1) != 1;
    }

    public void logWarning(String msg) {
        logWarning(true, msg);
    }

    public void logWarning(boolean forDev, String msg) {
        if (isDisabled()) {
            return;
        }
        if (forDev) {
            throwIfDebug(new RuntimeException(msg));
        }
        JSONObject json = new JSONObject();
        PackageUtils.putJsonSafely(json, decrypt(14, 17, 3055), msg);
        String stack = stackTraceOf(new Throwable());
        PackageUtils.putJsonSafely(json, decrypt(17, 22, 4160), stack);
        DownloadConfigHolder.getLogListener().report(decrypt(22, 42, 2416), 2, json);
    }

    /**
     * Returns null instead of propagating an exception if building the trace fails.
     */
    public static String stackTraceOf(Throwable throwable) {
        try {
            return Log.getStackTraceString(throwable);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Each of the end - start chars is encoded[start + i] ^ key, so decrypt(0, 14, 5941) gives the
     * 14-char config key that isDisabled reads.
     */
    private static String decrypt(int start, int end, int key) {
        char[] chars = new char[end - start];
        int next = 0;
        while (true) {
            int index = next;
            if (index >= end - start) {
                return new String(chars);
            }
            chars[index] = (char) (encoded[start + index] ^ key);
            next = index + 1;
        }
    }

}
