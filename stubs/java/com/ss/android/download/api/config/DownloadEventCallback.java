/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.config;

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

/**
 * Each of the four methods has an empty body here, so events, extra-carrying events, default
 * clicks and open notices passed to this stub do nothing and leave no trace.
 */
public class DownloadEventCallback {
    public void onEventWithExtra(@Nullable Context context, @NonNull DownloadModel model, @Nullable DownloadController controller, @Nullable DownloadEventConfig config, String event, @NonNull String params) { }
    public void onEvent(@Nullable Context context, @NonNull DownloadModel model, @Nullable DownloadController controller, @Nullable DownloadEventConfig config) { }
    public DownloadEventCallback() {
    }
    public void handleDefaultClick(android.content.Context p0, com.ss.android.download.api.download.DownloadModel p1, com.ss.android.download.api.download.DownloadController p2, com.ss.android.download.api.download.DownloadEventConfig p3) { }
    public void sendOpenEvent(android.content.Context p0, com.ss.android.download.api.download.DownloadModel p1, com.ss.android.download.api.download.DownloadController p2, com.ss.android.download.api.download.DownloadEventConfig p3, String p4, String p5) { }
}
