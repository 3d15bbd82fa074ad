/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.logger;

import android.text.TextUtils;
import android.util.Log;
import com.ss.android.download.api.logger.ExceptionLogger;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.socialbase.appdownloader.helper.SuspiciousEnvDetector;
import org.json.JSONObject;

public interface ExceptionLogger {
    default void logException(Throwable throwable, String str) { }
    default void logAssert(boolean p0, String p1) { }
    default void logThrowable(Exception p0, String p1) { }
}
