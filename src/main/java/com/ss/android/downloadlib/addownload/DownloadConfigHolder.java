/*
 * Holds the download library's process-wide configuration in static fields: the application
 * context plus the listeners, providers and config objects that other code reads through static
 * getters. Eight getters create a default on first use when nothing was set: a model helper, a UI
 * factory, a model config, and no-op exception, event-sender, event-callback, log and install
 * listeners. Callers of those getters therefore never receive null, while the remaining getters
 * return whatever was stored, possibly null. The context must be stored through init or
 * initContext before getContext or getDownloadDir is called. isReady reports whether the five
 * required pieces are present.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.config.AdConfig;
import com.ss.android.download.api.config.DownloadConfig;
import com.ss.android.download.api.config.DownloadConfigListener;
import com.ss.android.download.api.config.DownloadEventCallback;
import com.ss.android.download.api.config.DownloadEventListener;
import com.ss.android.download.api.config.DownloadEventSender;
import com.ss.android.download.api.config.DownloadExtraConfig;
import com.ss.android.download.api.config.DownloadFileProvider;
import com.ss.android.download.api.config.DownloadInterceptor;
import com.ss.android.download.api.config.DownloadLogListener;
import com.ss.android.download.api.config.DownloadModelHelper;
import com.ss.android.download.api.config.DownloadStatusProvider;
import com.ss.android.download.api.config.DownloadUiFactory;
import com.ss.android.download.api.config.JsonConfigProvider;
import com.ss.android.download.api.config.NotificationConfig;
import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.download.api.config.SdkConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.impl.DefaultModelHelper;
import com.ss.android.download.api.impl.DefaultUiFactory;
import com.ss.android.download.api.model.DownloadModelConfig;
import com.ss.android.download.api.monitor.ExceptionHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.listener.AppDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import org.json.JSONObject;

public class DownloadConfigHolder {

    /**
     * Shared fallback from getJsonConfig when no provider or config exists; being a single mutable
     * instance, anything put into it is seen by every later caller.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();
    /**
     * Both assignments store getApplicationContext(), so the static field never holds an activity
     * and cannot keep one alive.
     */
    private static Context appContext;

    private static SdkConfig sdkConfig;
    private static DownloadEventListener eventListener;
    private static DownloadConfig downloadConfig;
    private static DownloadLogListener logListener;
    private static DownloadEventSender downloadEventSender;
    private static DownloadEventCallback downloadEventCallback;
    private static DownloadModelHelper modelHelper;
    /**
     * Holds the DownloadUiFactory; DownloadStartHelper reads it through the getter to show the
     * download-start toast.
     */
    private static DownloadUiFactory downloadSettingsProvider;
    private static PermissionConfig permissionConfig;
    /**
     * Read only through getJsonConfig, which also guards against the provider returning a null
     * config.
     */
    private static JsonConfigProvider jsonConfig;
    private static DownloadModelConfig defaultDownloadModel;
    private static DownloadConfigListener downloadConfigListener;
    private static DownloadStatusProvider downloadStatusProvider;
    private static ExceptionHandler exceptionHandler;
    private static NotificationConfig notificationConfig;
    private static DownloadInterceptor downloadInterceptor;
    private static DownloadFileProvider downloadFileProvider;
    private static AdConfig adConfig;
    private static DownloadExtraConfig extraConfig;

    /**
     * Only getAppDownloadListener assigns this, and it assigns a no-op listener.
     */
    private static AppDownloadListener installListener;

    /**
     * Unlike initContext, this throws IllegalArgumentException on a null context or one without an
     * application context, and it replaces any context stored earlier.
     */
    public static void init(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            throw new IllegalArgumentException(decode(0,15,7469));
        }
        appContext = context.getApplicationContext();
    }

    // Decodes an XOR-obfuscated string from encodedStrings.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i ++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Recomputed on each call from a fixed slice, so callers get equal but distinct String
     * objects.
     */
    public static String getTag() {
        return decode(15,20,2622);
    }

    /**
     * Sets the context at most once: it ignores null input and never overwrites a context stored
     * by init or an earlier call.
     */
    public static void initContext(Context context) {
        if (appContext == null && context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Throws instead of returning null before initialization, so any code reaching this, including
     * getDownloadDir, has to run after init or initContext.
     */
    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalArgumentException(decode(20,35,32322));
        }
        return appContext;
    }

    @NonNull
    public static DownloadModelHelper getModelHelper() {
        // The null check runs on every call, so if setModelHelper is handed null, the next call
        // recreates a DefaultModelHelper.
        if (modelHelper == null) {
            modelHelper = new DefaultModelHelper();
        }
        return modelHelper;
    }

    public static void setModelHelper(@NonNull DownloadModelHelper modelHelper) {
        DownloadConfigHolder.modelHelper = modelHelper;
    }

    public static DownloadConfigListener getDownloadConfigListener() {
        return downloadConfigListener;
    }

    public static void setDownloadConfigListener(@NonNull DownloadConfigListener downloadConfigListener) {
        DownloadConfigHolder.downloadConfigListener = downloadConfigListener;
    }

    public static DownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public static void setDownloadConfig(@NonNull DownloadConfig downloadConfig) {
        DownloadConfigHolder.downloadConfig = downloadConfig;
    }

    @NonNull
    public static DownloadUiFactory getDownloadSettingsProvider() {
        if (downloadSettingsProvider == null) {
            downloadSettingsProvider = new DefaultUiFactory();
        }
        return downloadSettingsProvider;
    }

    public static void setDownloadSettingsProvider(@NonNull DownloadUiFactory downloadSettingsProvider) {
        DownloadConfigHolder.downloadSettingsProvider = downloadSettingsProvider;
    }

    @NonNull
    public static JSONObject getJsonConfig() {
        // Falls back to EMPTY_JSON so that callers can use optInt or optString directly. For
        // example, the jump activity's optInt(key, 0) yields 0 when no provider is set.
        if (jsonConfig != null && jsonConfig.getConfig() != null) {
            return jsonConfig.getConfig();
        }
        return EMPTY_JSON;
    }

    public static void setJsonConfig(@NonNull JsonConfigProvider jsonConfig) {
        DownloadConfigHolder.jsonConfig = jsonConfig;
    }

    @NonNull
    public static DownloadModelConfig getDefaultDownloadModel() {
        // Built once from a default Builder and then reused until setDefaultDownloadModel replaces
        // it.
        if (defaultDownloadModel == null) {
            defaultDownloadModel = new DownloadModelConfig.Builder().build();
        }
        return defaultDownloadModel;
    }

    public static void setDefaultDownloadModel(@NonNull DownloadModelConfig defaultDownloadModel) {
        DownloadConfigHolder.defaultDownloadModel = defaultDownloadModel;
    }

    @Nullable
    public static DownloadStatusProvider getDownloadStatusProvider() {
        return downloadStatusProvider;
    }

    public static void setDownloadStatusProvider(@NonNull DownloadStatusProvider downloadStatusProvider) {
        DownloadConfigHolder.downloadStatusProvider = downloadStatusProvider;
    }

    @NonNull
    public static NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(NotificationConfig config) {
        DownloadConfigHolder.notificationConfig = config;
    }

    public static PermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    public static DownloadInterceptor getDownloadInterceptor() {
        return downloadInterceptor;
    }

    @NonNull
    public static ExceptionHandler getExceptionHandler() {
        // Until setExceptionHandler supplies a real handler, errors passed here are dropped;
        // setting null brings the no-op back on the next call.
        if (exceptionHandler == null) {
            exceptionHandler = new ExceptionHandler() {
                @Override
                public void handle(Throwable th, String extra) {

                }
            };
        }
        return exceptionHandler;
    }

    public static void setExceptionHandler(ExceptionHandler exceptionHandler) {
        DownloadConfigHolder.exceptionHandler = exceptionHandler;
    }

    public static DownloadFileProvider getDownloadFileProvider() {
        return downloadFileProvider;
    }

    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public static AdConfig getAdConfig() {
        return adConfig;
    }

    public static DownloadExtraConfig getExtraConfig() {
        return extraConfig;
    }

    @NonNull
    public static DownloadEventSender getDownloadEventSender() {
        // Defaults to a sender that ignores every event, so send can be called before any sender
        // is configured.
        if (downloadEventSender == null) {
            downloadEventSender = new DownloadEventSender() {
                @Override
                public void send(@androidx.annotation.Nullable Context context, @androidx.annotation.NonNull com.ss.android.download.api.download.DownloadModel model, @androidx.annotation.Nullable com.ss.android.download.api.download.DownloadController controller, @androidx.annotation.Nullable com.ss.android.download.api.download.DownloadEventConfig eventConfig, String event, int pause) {

                }
            };
        }
        return downloadEventSender;
    }

    @NonNull
    public static DownloadEventCallback getDownloadEventCallback() {
        // Both callback methods of the default do nothing, so event reporting is silently skipped
        // until a callback is supplied.
        if (downloadEventCallback == null) {
            downloadEventCallback = new DownloadEventCallback() {
                @Override
                public void onEvent(@Nullable Context context, @NonNull DownloadModel model, @Nullable DownloadController controller, @Nullable DownloadEventConfig config) {

                }

                @Override
                public void onEventWithExtra(@Nullable Context context, @NonNull DownloadModel model, @Nullable DownloadController controller, @Nullable DownloadEventConfig config, String event, @NonNull String params) {

                }
            };
        }
        return downloadEventCallback;
    }

    @NonNull
    public static DownloadLogListener getLogListener() {
        // The default listener discards every log line together with its extra JSON.
        if (logListener == null) {
            logListener = new DownloadLogListener() {
                @Override
                public void log(String tag, int level, JSONObject extra) {

                }
            };
        }
        return logListener;
    }

    @Nullable
    public static DownloadEventListener getEventListener() {
        return eventListener;
    }

    public static AppDownloadListener getAppDownloadListener() {
        // The default install listener ignores every download event and exception it receives.
        if (installListener == null) {
            installListener = new AppDownloadListener() {
                @Override
                public void onDownloadEvent(DownloadInfo downloadInfo, BaseException e, int scene) {

                }
            };
        }
        return installListener;
    }

    /**
     * Only these five fields are checked. Fields with lazy defaults are not checked, and neither
     * are the permission, interceptor, file-provider, SDK, ad or extra configs.
     */
    public static boolean isReady() {
        return downloadConfigListener != null && downloadConfig != null && jsonConfig != null && downloadStatusProvider != null && notificationConfig != null;
    }

    /**
     * Delegates directly to the AppDownloadManager singleton with the URL unchanged.
     */
    public static void clearDownloadTask(String downloadUrl) {
        AppDownloadManager.getInstance().clearDownloadTask(downloadUrl);
    }

    public static String getDownloadDir() {
        try {
            int targetSdk = getContext().getApplicationInfo().targetSdkVersion;
            String sdPath = null;
            // Scoped storage applies on API 29 or above when the app targets above Q, or targets
            // exactly Q without legacy storage. For example, targetSdk 30 on an API 30 device gets
            // the app's own Downloads folder from getExternalFilesDir.
            if (Build.VERSION.SDK_INT >= 29 && (targetSdk == Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy() || targetSdk > Build.VERSION_CODES.Q)) {
                sdPath = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            } else {
                // On other devices, a folder name from the JSON config, or a fixed default when
                // that key is absent, is appended to the shared external storage root.
                sdPath = Environment.getExternalStorageDirectory().getPath() + File.separator
                        + getJsonConfig().optString(decode(35,56,11644), decode(56,68,3155));
            }
            return sdPath;
        } catch (Throwable e) { }
        return null;

    }

    /**
     * Read only through decode, using the index range and key given at each call site.
     */
    private static short[] encodedStrings = {7534, 7490, 7491, 7513, 7496, 7509, 7513, 7437, 7492, 7518, 7437, 7491, 7512, 7489, 7489, 2575, 2576, 2569, 2576, 2574, 32257, 32301, 32300, 32310, 32295, 32314, 32310, 32354, 32299, 32305, 32354, 32300, 32311, 32302, 32302, 11544, 11545, 11546, 11549, 11529, 11536, 11528, 11555, 11535, 11549, 11530, 11545, 11555, 11544, 11541, 11534, 11555, 11538, 11549, 11537, 11545, 3089, 3114, 3111, 3126, 3095, 3132, 3108, 3133, 3135, 3132, 3122, 3127};
}
