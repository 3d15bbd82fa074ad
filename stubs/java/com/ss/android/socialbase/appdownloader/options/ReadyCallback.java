/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.appdownloader.options;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import com.ss.android.socialbase.appdownloader.helper.AppDownloadSupport;
import com.ss.android.socialbase.appdownloader.helper.parser.ArchivePackageParser;
import com.ss.android.socialbase.appdownloader.options.AppDownloadEventHandler;
import com.ss.android.socialbase.appdownloader.options.AutoInstallPolicy;
import com.ss.android.socialbase.appdownloader.options.BlockingInstallPolicy;
import com.ss.android.socialbase.appdownloader.options.DownloadHandler;
import com.ss.android.socialbase.appdownloader.options.DownloadUriProvider;
import com.ss.android.socialbase.appdownloader.options.ReadyCallback;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.SystemUtils;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadyCallback {
    /**
     * onReady does nothing here, so code that waits on a ReadyCallback continues only if a
     * subclass overrides this method.
     */
    public void onReady() { }
    public ReadyCallback() {
    }
}
