/*
 * Decides how a downloaded package archive is installed or opened, and adds size formatting, file
 * naming and version checks around that flow. Install requests enter through installWithListener,
 * installApp2 or installDownloadedApp, which may finish a prompt activity and defer to
 * InstallPromptManager, or go to installFromDownloadId, which checks the file and runs
 * installApkFile on an IO task. installApkFile parses the archive (cached on the DownloadInfo by
 * getPackageInfo2) and checks for a package mismatch. It then either launches the installed app or
 * builds an install intent with a content or file URI, and handlers and listeners can step in at
 * several points. Outcomes are integer codes reported as events through sendInstallEvent, and
 * per-download DownloadSetting values switch many branches.
 */
package com.ss.android.socialbase.appdownloader;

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

public class AppInstallHelper {

    /**
     * Created once by ensureNotificationChannel and reused for the rest of the process; because it
     * is assigned before the manager registers it, a registration that throws is not attempted
     * again on later calls.
     */
    private static NotificationChannel notificationChannel;
    /**
     * Last code written by setResultCode; installWithListener writes it both when it starts and
     * when its handler reports ready, so it holds the most recent of those writes across all
     * downloads.
     */
    private static int resultCode;

    /**
     * Public entry for install events; forwards unchanged to sendInstallEvent, which drops the
     * call when downloadInfo is null.
     */
    public static void reportInstallEvent(DownloadInfo downloadInfo, boolean isBackground, int code) {
        sendInstallEvent(downloadInfo, isBackground, code);
    }

    /**
     * Prepares an install. Depending on an integer setting of the download, it first cancels the
     * download's notification. It always finishes any activity held by InstallPromptManager. Then
     * either that manager requests the install, and its code is returned as is, or
     * installFromDownloadId installs directly.
     */
    private static int installDownloadedApp(Context context, int downloadId, boolean isBackground) {
        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadId);
        if (downloadSetting.optInt(decodeString(687, 705, 5087)) == 1) {
            DownloadNotificationManager.getInstance().cancelNotification(downloadId);
        }
        // takeActivity may hand back null; finishActivity ignores null and activities already
        // finishing.
        finishActivity(InstallPromptManager.getInstance().takeActivity());
        // The setting defaults to 0, so the prompt manager is used only when it is set to exactly
        // 1.
        if (DownloadSetting.obtain(downloadId).optInt(decodeString(705, 725, 9578), 0) == 1) {
            return InstallPromptManager.getInstance().request(context, downloadId, isBackground);
        }
        return installFromDownloadId(context, downloadId, isBackground);
    }

    /**
     * Stores the code in the shared static field and returns the same value, so callers can assign
     * and read it in one expression.
     */
    public static int setResultCode(int resultCode) {
        AppInstallHelper.resultCode = resultCode;
        return resultCode;
    }

    /**
     * Gives the same result as installDownloadedApp and makes that private path reachable from
     * outside this class.
     */
    public static int installApp2(Context context, int downloadId, boolean isBackground) {
        return installDownloadedApp(context, downloadId, isBackground);
    }

    /**
     * Divides bytes by the chosen unit, then picks one of two decoded number patterns: the first
     * when isDeterministic is true or the label equals either of two decoded labels, the second
     * otherwise. A decoded separator goes between number and label.
     */
    private static String formatSizeValue(long bytes, long unit, String unitLabel, boolean isDeterministic) {
        double size = bytes;
        // Unit 1 is the plain-byte step, where the value is used as is.
        if (unit > 1) size /= (double) unit;
        if (isDeterministic || decodeString(300, 302, 4819).equals(unitLabel) || decodeString(302, 304, 7522).equals(unitLabel)) {
            return new DecimalFormat(decodeString(305, 309, 8387)).format(size) + decodeString(299, 300, 6944) + unitLabel;
        } else {
            return new DecimalFormat(decodeString(304, 305, 2579)).format(size) + decodeString(299, 300, 6944) + unitLabel;
        }
    }

    /**
     * Picks the largest unit in units that does not exceed bytes, walking from the biggest down,
     * and formats with formatSizePart, which appends the label with no separator. Example: 1536
     * bytes fails the first three units, meets 1024 at index 3, and becomes 1.5 formatted and
     * labeled with kilo.
     */
    public static String formatFileSize(long bytes) {
        // The first product starts in int arithmetic (1024*1024*1024 is 1073741824, which fits),
        // and the last multiply by 1024L moves it to long, giving 1099511627776; the L must stay
        // on that factor for the value to be right.
        long[] units = {1024 * 1024 * 1024 * 1024L, 1024 * 1024 * 1024, 1024 * 1024, 1024, 1};
        String kilo = decodeString(764, 766, 6277);
        String unit = decodeString(766, 767, 9130);
        String units_name[] = {decodeString(767, 769, 8421), decodeString(769, 771, 9066), decodeString(771, 773, 9684), kilo, unit};
        // Zero and negative sizes both take this branch and get a fixed decoded prefix with the
        // smallest unit label.
        if (bytes < 1) {
            return decodeString(773, 775, 7640) + units_name[4];
        } else {
            for (int i = 0; i < 5; i++) {
                if (bytes >= units[i]) {
                    String result = formatSizePart(bytes, units[i], units_name[i]);
                    return result;
                } else {
                    continue;
                }
            }
        }
        // Not reached for bytes of 1 or more, because units[4] is 1 and the loop returns there at
        // the latest.
        return null;
    }

    /**
     * True only when the context, info, save path and name are all present, the archive exists and
     * parses, and the same package is installed at a version at least as new per
     * isInstalledVersionCurrent. As a side effect, that check stores the archive's version code on
     * downloadInfo.
     */
    public static boolean isInstallableFile(Context context, DownloadInfo downloadInfo) {
        if (context == null || downloadInfo == null || TextUtils.isEmpty(downloadInfo.getSavePath()) || TextUtils.isEmpty(downloadInfo.getName())) {
            return false;
        }
        PackageInfo packageInfo = getArchivePackageInfo(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
        return isInstalledVersionCurrent(context, downloadInfo, packageInfo);
    }

    /**
     * Shorthand for formatSizeWithMode with isDeterministic true, so the first number pattern is
     * always used.
     */
    public static String formatSize(long bytes) {
        return formatSizeWithMode(bytes, true);
    }

    /**
     * Compares the whole string exactly, case included, against one decoded type; null and empty
     * give false.
     */
    public static boolean isApkMimeType(String mimeType) {
        return !TextUtils.isEmpty(mimeType) && mimeType.equals(decodeString(964, 1003, 7090));
    }

    /**
     * Same unit walk as formatFileSize, but with its own decoded labels and formatSizeValue, which
     * puts a separator before the label and lets isDeterministic force the first pattern.
     */
    public static String formatSizeWithMode(long bytes, boolean isDeterministic) {
        long[] units = {1024 * 1024 * 1024 * 1024L, 1024 * 1024 * 1024, 1024 * 1024, 1024, 1};
        String kilo = decodeString(309, 311, 5463);
        String unit = decodeString(311, 312, 5664);
        String units_name[] = {decodeString(312, 314, 5238), decodeString(314, 316, 6755), decodeString(316, 318, 4250), kilo, unit};
        if (bytes < 1) {
            return decodeString(318, 320, 8076) + units_name[4];
        } else {
            for (int i = 0; i < 5; i++) {
                if (bytes >= units[i]) {
                    String result = formatSizeValue(bytes, units[i], units_name[i], isDeterministic);
                    return result;
                } else {
                    continue;
                }
            }
        }
        return null;
    }

    /**
     * Builds a new two-item list on each call, so callers may change it freely.
     */
    public static List<String> getSupportedMimeTypes() {
        List<String> mimeTypes = new ArrayList<>(2);
        mimeTypes.add(decodeString(906, 945, 5399));
        mimeTypes.add(decodeString(945, 964, 7485));
        return mimeTypes;
    }

    /**
     * Returns null for null, empty or malformed input; any parse error, not just JSONException, is
     * swallowed.
     */
    private static JSONObject parseJsonObject(String rawData) {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(rawData)) {
            try {
                jsonObject = new JSONObject(rawData);
            } catch (Throwable ignored) {
            }
        }
        return jsonObject;
    }


    /**
     * Returns as soon as the work is queued: 1 means the file was found and an IO task submitted,
     * not that installation succeeded. The real code from installApkFile is reported later from
     * the task through reportInstallEvent. Any earlier failure (no info, another mime type,
     * missing path, name or file) reports 2 and returns it right away.
     */
    public static int installFromDownloadId(final Context context, final int downloadId, final boolean isBackground) {
        final DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
        // Calling equals on the decoded constant keeps a null mime type from throwing; the match
        // must be exact.
        if (downloadInfo != null && decodeString(725, 764, 6318).equals(downloadInfo.getMimeType())) {
            if (!TextUtils.isEmpty(downloadInfo.getSavePath()) && !TextUtils.isEmpty(downloadInfo.getName())) {
                final File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
                if (file.exists()) {
                    DownloadComponentManager.submitIOTask(new Runnable() {
                        @Override
                        public void run() {
                            // prepareInstall runs on the IO thread before each install attempt,
                            // ahead of parsing the archive.
                            AppDownloadOptions.getOptions().prepareInstall();
                            int installCode = installApkFile(context, downloadId, isBackground, downloadInfo, file);
                            // The open-installer listener fires only for code 1, after
                            // installApkFile returns and before the event is reported.
                            if (installCode == 1 && AppDownloadOptions.getOptions().getOpenInstallerListener() != null) {
                                AppDownloadOptions.getOptions().getOpenInstallerListener().onOpenInstaller(downloadInfo, null);
                            }
                            reportInstallEvent(downloadInfo, isBackground, installCode);
                        }
                    });
                    return 1;
                }
            }
        }
        // downloadInfo may be null here; sendInstallEvent then returns without sending.
        sendInstallEvent(downloadInfo, isBackground, 2);
        return 2;
    }

    /**
     * Divides by the unit and chooses between two decoded patterns, the first only when the label
     * equals one decoded label; the label is appended with no separator.
     */
    private static String formatSizePart(long bytes, long unit, String unitLabel) {
        double size = bytes;
        if (unit > 1) size /= (double) unit;
        if (decodeString(292, 294, 8637).equals(unitLabel)) {
            return new DecimalFormat(decodeString(294, 295, 6153)).format(size) + unitLabel;
        } else {
            return new DecimalFormat(decodeString(295, 299, 7666)).format(size) + unitLabel;
        }
    }

    /**
     * Builds three fields and passes them, with the download id and a decoded event name, to the
     * global event listener. The fields are a background flag (1 for background, 2 for
     * foreground), the install code, and the package name parsed from the file, which stays null
     * until installApkFile sets it.
     */
    private static void sendInstallEvent(DownloadInfo downloadInfo, boolean isBackground, int installCode) {
        if (downloadInfo == null) {
            return;
        }
        JSONObject extJson = new JSONObject();
        try {
            extJson.put(decodeString(814, 821, 9085), isBackground ? 1 : 2);
            extJson.put(decodeString(821, 832, 6077), installCode);
            extJson.put(decodeString(832, 849, 9776), downloadInfo.getFilePackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadComponentManager.getEventListener().onEvent(downloadInfo.getId(), decodeString(849, 868, 569), extJson);
    }

    /**
     * Without a DownloadHandler this installs at once; with one, the install runs only when the
     * handler calls onReady on the callback.
     */
    public static int installWithListener(final Context context, final int downloadId, final boolean isBackground) {
        DownloadHandler downloadHandler = AppDownloadOptions.getOptions().getDownloadHandler();
        if (downloadHandler == null) {
            return installDownloadedApp(context, downloadId, isBackground);
        }

        // May be null for an unknown id; it is passed as is to the handler's prepare.
        final DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);

        // The value returned is this call's own code as it stands when prepare returns. If onReady
        // runs later, this call still returns 1 and the real result only lands in the field.
        final int[] callResult = {setResultCode(1)};
        // a handler that finishes synchronously overwrites the code before it is returned
        downloadHandler.prepare(downloadInfo, new ReadyCallback() {
            @Override
            public void onReady() {
                // onReady runs the full install path and records its code in both the local slot
                // and the shared field.
                callResult[0] = setResultCode(installApp2(context, downloadId, isBackground));
            }

        });
        return callResult[0];
    }

    /**
     * Uses the non-strict mode of isInstalledVersionNewer, so the usual result is true when the
     * installed version is equal or higher; a download setting can make it strict.
     */
    public static boolean isInstalledVersionCurrent(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo) {
        return isInstalledVersionNewer(context, downloadInfo, packageInfo, false);
    }

    /**
     * Runs an optional command for files under the data directory, parses the archive, reports the
     * parse outcome and stops on a package mismatch. It then optionally caches the package name
     * and version, and either opens the installed app or hands the file to an install intent.
     * Returns 1 when something was started or handled, 2 on a mismatch or interception, and 0 when
     * no intent could be made or started.
     */
    public static int installApkFile(Context context, int downloadId, boolean isBackground, DownloadInfo downloadInfo, File savedFile) {
        // Only files whose path starts with the device data directory take this step; files
        // elsewhere skip the command.
        if (savedFile.getPath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            Process process = null;
            try {
                // The command text is a decoded prefix followed by the absolute path. The thread
                // blocks until the process ends, and finally destroys the process whether or not
                // it succeeded.
                String chmodCmd = decodeString(0, 10, 2619) + savedFile.getAbsolutePath();
                process = Runtime.getRuntime().exec(chmodCmd);
                process.waitFor();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        // Parse errors are kept rather than thrown, so the error callback below can carry them as
        // a cause.
        Throwable packageError = null;
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageInfo2(downloadInfo, savedFile);
            if (packageInfo != null) {
                // Records the real package name on the info; sendInstallEvent and later checks
                // read it.
                downloadInfo.setFilePackageName(packageInfo.packageName);
            }
        } catch (Throwable ignored) {
            packageError = ignored;
        }

        // The error callback hears about every attempt: a BaseException with code 2001 and the
        // parse error as cause when parsing gave no package, otherwise a null exception with code
        // 11.
        if (AppDownloadOptions.getOptions().getErrorCallback() != null) {
            if (packageInfo == null) {
                BaseException baseException = new BaseException(2001, packageError);
                AppDownloadOptions.getOptions().getErrorCallback().onInstallResult(downloadInfo, baseException, baseException.getErrorCode());
            } else {
                AppDownloadOptions.getOptions().getErrorCallback().onInstallResult(downloadInfo, null, 11);
            }
        }

        // Checked before any intent is made; a null packageInfo never counts as a mismatch, so it
        // goes on.
        if (isPackageMismatched(context, downloadInfo, packageInfo)) {
            return 2;
        }
        if (packageInfo != null) {
            DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
            // The name and version go into the temporary cache data only when this decoded bug-fix
            // option is on.
            if (setting.optBugFix(decodeString(10, 32, 6323))) {
                downloadInfo.getTempCacheData().put(decodeString(32, 54, 3769), packageInfo.packageName);
                downloadInfo.getTempCacheData().put(decodeString(54, 76, 7672), packageInfo.versionCode);
            }
        }
        Intent intent;
        int[] interceptFlag = new int[1];
        // When the installed copy is at least as new, the installed app's launch intent replaces
        // installing. getLaunchIntentForPackage may return null, which leads to code 0 below.
        if (isInstalledVersionCurrent(context, downloadInfo, packageInfo)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
        } else {
            // Only foreground requests try the system service route; when it starts, a decoded
            // flag goes into the temp cache and 1 is returned without building an intent.
            if (!isBackground && isDownloadedFileInstalled(context, downloadId, savedFile)) {
                downloadInfo.getTempCacheData().put(decodeString(76, 104, 2338), Boolean.TRUE);
                return 1;
            }
            intent = buildInstallIntent(context, downloadInfo, savedFile, isBackground, interceptFlag);
        }
        if (intent == null) {
            // Only buildInstallIntent sets interceptFlag, so a null launch intent or a null URI
            // yields 0 while an interception yields 2.
            return (interceptFlag[0] == 1 ? 2 : 0);
        }
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // For downloads with a link mode above 0, an integer setting of 1 adds a decoded boolean
        // extra set to true.
        if (downloadInfo.getLinkMode() > 0) {
            DownloadSetting downloadSetting = DownloadSetting.obtain(downloadInfo.getId());
            if (downloadSetting.optInt(decodeString(104, 129, 4412), 0) == 1) {
                intent.putExtra(decodeString(129, 163, 5239), true);
            }
        }

        // InstallGuard gets the intent first, but only when nothing intercepted; if it handles the
        // intent, nothing is started here.
        if (interceptFlag[0] == 0 && InstallGuard.handleInstallIntent(context, downloadInfo, intent, isBackground)) {
            return 1;
        }

        return startInstallIntent(context, intent);
    }

    /**
     * Prefers the version code already stored on the info. Only when that is 0 or less does it
     * parse the archive, storing the result so later calls skip parsing. Returns 0 on missing
     * inputs, a missing file, a parse failure or an exception.
     */
    public static int resolveVersionCode(Context context, DownloadInfo downloadInfo) {
        if (context == null || downloadInfo == null || TextUtils.isEmpty(downloadInfo.getSavePath()) || TextUtils.isEmpty(downloadInfo.getName())) {
            return 0;
        }
        int versionCode = downloadInfo.getAppVersionCode();
        if (versionCode > 0) {
            return versionCode;
        }
        try {
            PackageInfo packageInfo = getArchivePackageInfo(context, downloadInfo, downloadInfo.getSavePath(), downloadInfo.getName());
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
                downloadInfo.setAppVersionCode(versionCode);
                return versionCode;
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    public static String getDownloadDirectory() {
        return DownloadUtils.getDownloadPath();
    }

    // A path in the download folder for probing which install intents resolve; no file is made.
    public static String getTestFilePath() {
        String dir = getDownloadDirectory();
        // Returns null when the download directory is null or empty.
        return TextUtils.isEmpty(dir) ? null : dir + File.separator + "probe.apk";
    }

    /**
     * True when the first decoded key is true, or the second decoded key is present and false; a
     * missing second key counts as true and so does not trigger. Malformed JSON is printed and
     * gives false.
     */
    public static boolean parseInstallFlag(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) return false;
        boolean result = false;
        try {
            JSONObject json = new JSONObject(jsonString);
            result = json.optBoolean(decodeString(868, 876, 2477), false)
                    || !json.optBoolean(decodeString(876, 906, 2118), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the fixed decoded channel id on every call, even when creating or registering the
     * channel failed. The channel has no sound, no badge and default importance.
     * NotificationChannel needs API 26, so callers must check the SDK level first.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static String ensureNotificationChannel(@NonNull Context context) {
        String CHANNEL_ID = decodeString(775, 781, 1513);
        try {
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(CHANNEL_ID, decodeString(781, 802, 7802), NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                notificationChannel.setShowBadge(false);
                // The service name is decoded; a null manager makes the next call throw, and the
                // catch below absorbs it.
                NotificationManager manager = ((NotificationManager) context.getSystemService(decodeString(802, 814, 464)));
                manager.createNotificationChannel(notificationChannel);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return CHANNEL_ID;
    }

    /**
     * A configured installer gets the intent first, and a true result from it ends here with 1.
     * When it returns false or throws, the intent is started as an activity, giving 1 on success
     * and 0 if startActivity throws.
     */
    public static int startInstallIntent(Context context, Intent intent) {
        boolean hasInstaller = false;
        try {
            if (AppDownloadOptions.getOptions().getInstaller() != null) {
                hasInstaller = AppDownloadOptions.getOptions().getInstaller().installApp(intent);
            }
        } catch (Throwable ignored) {
        }
        try {
            if (hasInstaller) {
                return 1;
            }
            context.startActivity(intent);
            return 1;
        } catch (Throwable e2) {
            return 0;
        }
    }

    /**
     * True only when the parsed package name differs from the expected one and a handler or policy
     * asks to stop. Both the event handler and the per-download notification listener hear event 8
     * before that decision. A null expected name also counts as different.
     */
    public static boolean isPackageMismatched(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo) {
        if (packageInfo == null) return false;
        if (packageInfo.packageName.equals(downloadInfo.getPackageName())) return false;
        AppDownloadEventHandler appDownloadEventHandler = AppDownloadOptions.getOptions().getEventHandler();
        if (appDownloadEventHandler != null) {
            appDownloadEventHandler.handleEvent(downloadInfo.getId(), 8,
                    downloadInfo.getPackageName(), packageInfo.packageName, "");
            // The handler can stop the install before the notification listener is told.
            if (appDownloadEventHandler.shouldStopInstall()) {
                return true;
            }
        }
        IDownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
        if (downloadNotificationEventListener != null) {
            downloadNotificationEventListener.onNotificationEvent(8, downloadInfo, packageInfo.packageName, "");
            AutoInstallPolicy autoInstallPolicy = AppDownloadOptions.getOptions().getAutoInstallPolicy();
            // Blocking is considered only when a notification listener exists and the global
            // policy is a BlockingInstallPolicy.
            if (autoInstallPolicy instanceof BlockingInstallPolicy) {
                BlockingInstallPolicy blockingInstallPolicy = (BlockingInstallPolicy) autoInstallPolicy;
                if (blockingInstallPolicy.shouldBlock()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries to hand the file to a specific system service instead of the usual intent. It returns
     * false unless an integer setting, which defaults to 1, holds another value and the device
     * passes one of two ROM checks. It returns true only when the service exists and startService
     * does not throw.
     */
    public static boolean isDownloadedFileInstalled(Context context, int downloadId, File file) {
        DownloadSetting setting = DownloadSetting.obtain(downloadId);
        if (setting.optInt(decodeString(360, 384, 2813), 1) == 1) {
            return false;
        }
        if (!AppDownloadSupport.isPrimaryRom() && !AppDownloadSupport.isSecondaryRom()) {
            return false;
        }
        String packageName = decodeString(384, 405, 6499);
        String className = decodeString(405, 450, 5391);
        if (SystemUtils.checkServiceExists(context, packageName, className)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, className));
            Bundle bundle = new Bundle();
            // The bundle holds two integers (0 and 256), the file path and the service package
            // name, all under decoded keys.
            bundle.putInt(decodeString(450, 456, 3913), 0);
            bundle.putInt(decodeString(456, 460, 3718), 256);
            bundle.putString(decodeString(460, 467, 70), file.getPath());
            bundle.putString(decodeString(467, 479, 6153), packageName);
            intent.putExtras(bundle);
            try {
                context.startService(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * One flag value is used when force-silent is on and 0 otherwise; every PackageManager lookup
     * and archive parse here uses it.
     */
    public static int getPackageFlags() {
        return AppDownloadOptions.getOptions().isForceSilent() ? 16384 : 0;
    }

    /**
     * Tries the per-download provider if one is given, else the global DownloadUriProvider. If
     * those give null or throw, it uses FileProvider on API 24 and up with a non-empty authority,
     * else a file URI. The result can still be null when FileProvider throws, for example for a
     * path the authority does not cover.
     */
    public static Uri getUriForFile(int downloadId, IDownloadFileUriProvider downloadFileUriProvider, Context context, String authority, File file) {
        Uri result = null;
        // When a per-download provider is given, the global provider is not consulted, even if the
        // first returns null.
        if (downloadFileUriProvider != null) {
            try {
                result = downloadFileUriProvider.getUriForFile(authority, file.getAbsolutePath());
            } catch (Throwable ignored) {
            }
        } else {
            DownloadUriProvider uriProvider = AppDownloadOptions.getOptions().getUriProvider();
            if (uriProvider != null) {
                try {
                    result = uriProvider.getUriForFile(downloadId, authority, file.getAbsolutePath());
                } catch (Throwable ignored) {
                }
            }
        }

        if (result == null) {
            try {
                if (Build.VERSION.SDK_INT >= 24 && !TextUtils.isEmpty(authority)) {
                    result = FileProvider.getUriForFile(context, authority, file);
                } else {
                    result = Uri.fromFile(file);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null without touching interceptFlag when no URI can be made, so the caller returns
     * 0. Otherwise it builds an intent with a decoded action and type. It then asks the global
     * event handler and the per-download listener whether to intercept; if either says yes,
     * interceptFlag[0] becomes 1 and null is returned.
     */
    private static Intent buildInstallIntent(
            Context context,
            DownloadInfo downloadInfo,
            @NonNull File file, boolean isBackground,
            int[] interceptFlag) {
        IDownloadFileUriProvider fileUriProvider = Downloader.getInstance(context).getDownloadFileUriProvider(downloadInfo.getId());
        String authority = AppDownloadOptions.getOptions().getAuthority();
        Uri uri = getUriForFile(downloadInfo.getId(), fileUriProvider, context, authority, file);
        if (uri == null) {
            return null;
        }
        Intent intent = new Intent(decodeString(163, 189, 5279));
        // Grants the receiver read access so the installer can open a content URI on API 24 and
        // up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, decodeString(189, 228, 5331));

        boolean interceptInstall = false;

        AppDownloadEventHandler appDownloadEventHandler = AppDownloadOptions.getOptions().getEventHandler();
        if (appDownloadEventHandler != null) {
            // A compound assignment evaluates its right side every time, so both parties are
            // always asked, even after the first has intercepted.
            interceptInstall |= appDownloadEventHandler.interceptInstall(downloadInfo.getId(), isBackground);
        }
        IDownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(downloadInfo.getId());
        if (downloadNotificationEventListener != null) {
            interceptInstall |= downloadNotificationEventListener.interceptAfterNotificationSuccess(isBackground);
        }

        interceptFlag[0] = interceptInstall ? 1 : 0;

        return interceptInstall ? null : intent;
    }

    /**
     * True on an exact match with the expected package name; otherwise, when a file name is known,
     * it checks the downloaded archive or cached values against the installed app.
     */
    public static boolean matchesInstalledPackage(DownloadInfo downloadInfo, String installedPackageName) {
        if (TextUtils.isEmpty(installedPackageName)) {
            return false;
        }
        if (!TextUtils.isEmpty(downloadInfo.getPackageName()) && installedPackageName.equals(downloadInfo.getPackageName())) {
            return true;
        }
        if (!TextUtils.isEmpty(downloadInfo.getName())) {
            return isDownloadedPackageInstalled(DownloadComponentManager.getAppContext(), downloadInfo, installedPackageName);
        }
        return false;
    }

    /**
     * With the file present, it parses the archive and requires the same package name and an
     * exactly equal installed version code. Without the file, an option lets it use a package name
     * and version from the temp cache instead; otherwise the result is false. Any exception gives
     * false.
     */
    public static boolean isDownloadedPackageInstalled(Context context, DownloadInfo downloadInfo, String installedPackageName) {
        if (context == null) {
            return false;
        }
        try {
            File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            if (file.exists()) {
                // Logs the file name, size and URL at error level under a decoded tag.
                Log.e(
                        decodeString(545, 561, 4471),
                        decodeString(509, 545, 1191)
                                + downloadInfo.getName()
                                + decodeString(561, 574, 1962)
                                + file.length()
                                + decodeString(574, 583, 8303)
                                + downloadInfo.getUrl()
                );

                PackageInfo packageInfo = getPackageInfo2(downloadInfo, file);
                if (packageInfo == null) {
                    return false;
                }

                if (!packageInfo.packageName.equals(installedPackageName)) {
                    return false;
                }
                int versionCode = packageInfo.versionCode;
                PackageInfo installedPackageInfo = null;
                try {
                    installedPackageInfo = context.getPackageManager().getPackageInfo(installedPackageName, getPackageFlags());
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                // Exact equality, unlike the <= checks elsewhere: an installed version newer than
                // the archive returns false.
                return installedPackageInfo != null && versionCode == installedPackageInfo.versionCode;
            } else {
                DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
                if (setting.optBugFix(decodeString(583, 605, 3915))) {
                    String packageName =
                            DownloadUtils.getString(downloadInfo.getTempCacheData().get(decodeString(605, 627, 7340)), null);

                    int versionCode =
                            DownloadUtils.getInt(
                                    downloadInfo.getTempCacheData().get(decodeString(627, 649, 1442)),
                                    0
                            );
                    // An empty or missing cached name gives false before any package lookup.
                    if (packageName == null || TextUtils.isEmpty(packageName)) {
                        return false;
                    }
                    if (!packageName.equals(installedPackageName)) {
                        return false;
                    }

                    PackageInfo installedPackageInfo = null;
                    try {
                        installedPackageInfo = context.getPackageManager().getPackageInfo(installedPackageName, getPackageFlags());
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    return installedPackageInfo != null && versionCode == installedPackageInfo.versionCode;
                } else {
                    return false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Stores the archive's version on downloadInfo as a side effect, then compares it with the
     * installed version. isCurrent forces strict <; otherwise a null info gives <= and a setting
     * of 1 gives <. Example: archive 5 and installed 5 give false when strict and true when not. A
     * package that is not installed gives false.
     */
    public static boolean isInstalledVersionNewer(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo, boolean isCurrent) {
        if (packageInfo == null) return false;
        String packageName = packageInfo.packageName;
        int versionCode = packageInfo.versionCode;
        if (downloadInfo != null) {
            downloadInfo.setAppVersionCode(versionCode);
        }


        PackageInfo installedPackageInfo = null;
        try {
            installedPackageInfo = context.getPackageManager().getPackageInfo(packageName, getPackageFlags());
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (installedPackageInfo == null) {
            return false;
        }
        int installedVersionCode = installedPackageInfo.versionCode;
        if (isCurrent) {
            return versionCode < installedVersionCode;
        } else {
            if (downloadInfo == null) {
                return versionCode <= installedVersionCode;
            } else {
                DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
                if (setting.optInt(decodeString(479, 509, 8459), 0) == 1) {
                    return versionCode < installedVersionCode;
                } else {
                    return versionCode <= installedVersionCode;
                }
            }
        }
    }

    /**
     * Passes true, so a download without a stored version code is judged by parsing its archive.
     */
    public static boolean isAlreadyInstalled(Context context, DownloadInfo downloadInfo) {
        return checkInstalledVersion(context, downloadInfo, true);
    }

    /**
     * With a stored version above 0, it compares against the installed package: true by default
     * when stored <= installed, and strict < when a setting is 1. If the stored version is 0 or
     * less and the flag is false, the stored value itself is compared, so any installed copy with
     * a version of at least that value counts. A package that is not installed gives false.
     */
    public static boolean checkInstalledVersion(Context context, DownloadInfo downloadInfo, boolean checkDownloadFileIfVersionCodeNotExists) {
        if (downloadInfo == null) {
            return false;
        }
        String packageName = downloadInfo.getPackageName();
        int versionCode = downloadInfo.getAppVersionCode();
        if (versionCode <= 0 && checkDownloadFileIfVersionCodeNotExists) {
            return isInstallableFile(context, downloadInfo);
        }

        PackageInfo installedPackageInfo = null;
        try {
            installedPackageInfo = context.getPackageManager().getPackageInfo(packageName, getPackageFlags());
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        if (installedPackageInfo == null) {
            return false;
        }
        DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
        if (setting.optInt(decodeString(649, 679, 7810), 0) == 1) {
            return versionCode < installedPackageInfo.versionCode;
        } else {
            return versionCode <= installedPackageInfo.versionCode;
        }
    }

    /**
     * Returns null for an empty path or name or a missing file; otherwise it logs the path and
     * size and parses through getPackageInfo2, which may reuse the info's cached result.
     */
    public static PackageInfo getArchivePackageInfo(Context context, DownloadInfo downloadInfo, String savePath, String name) {
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(name)) {
            return null;
        }
        File file = new File(savePath, name);
        if (file.exists()) {
            Log.e(decodeString(276, 292, 5310), decodeString(228, 264, 5014) + file.getPath() + decodeString(264, 276, 5850) + file.length());
            PackageInfo packageInfo = getPackageInfo2(downloadInfo, file);
            return packageInfo;
        }
        return null;
    }

    /**
     * An empty URL gives "". When lifecycleEmptyList is true, a given name wins, and the URL's
     * last segment fills in only when the name is empty; when false, the last segment wins over
     * the given name. A segment that is empty or contains a decoded marker is not used, and a
     * decoded default takes its place. Finally, the suffix is added for that mime type if it is
     * missing.
     */
    public static String resolveFileName(String url, String name, String rawMimeType, boolean lifecycleEmptyList) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String lastPath = decodeString(343, 354, 4631);
        String uriLastPathSegment = decodeString(354, 356, 3514);
        if (lifecycleEmptyList) {
            if (TextUtils.isEmpty(name)) {
                if (TextUtils.isEmpty(uri.getLastPathSegment()) || uri.getLastPathSegment().contains(uriLastPathSegment)) {
                    name = lastPath;
                } else {
                    name = uri.getLastPathSegment();
                }
            }
        } else {
            String segment = "";
            if (!TextUtils.isEmpty(uri.getLastPathSegment()) && !uri.getLastPathSegment().contains(uriLastPathSegment)) {
                segment = uri.getLastPathSegment();
            }
            if (!TextUtils.isEmpty(segment)) {
                name = segment;
            } else if (TextUtils.isEmpty(name)) {
                name = lastPath;
            }

        }
        // The suffix check is a case-sensitive endsWith, so a name ending in a differently cased
        // suffix still gets one appended.
        if (AppInstallHelper.isApkMimeType(rawMimeType)) {
            String apkTypeSuffix = decodeString(356, 360, 9161);
            if (!name.endsWith(apkTypeSuffix)) {
                name += apkTypeSuffix;
            }
        }
        return name;
    }

    /**
     * Reads a decoded object and string from the settings and strips a single decoded leading
     * character. It appends the name when a decoded placeholder is absent, or fills it in with
     * String.format when present, keeping the unformatted text if format throws. Results over 255
     * characters keep only the last 255; for example, 300 characters drop the first 45.
     */
    public static String resolveSettingValue(String name, DownloadSetting setting) {
        if (setting != null) {
            JSONObject json = setting.optJSONObject(decodeString(320, 332, 7507));
            if (json != null) {
                String result = json.optString(decodeString(332, 340, 4810));
                if (!TextUtils.isEmpty(result) && result.startsWith(decodeString(340, 341, 4554))) {
                    result = result.substring(1);
                }
                if (!TextUtils.isEmpty(result)) {
                    if (!result.contains(decodeString(341, 343, 8456))) {
                        result = result + name;
                    } else {
                        try {
                            result = String.format(result, name);
                        } catch (Throwable ignored) {
                        }
                    }
                    if (result.length() > 255) {
                        return result.substring(result.length() - 255);
                    }
                }
                // An empty string from the JSON is returned as is.
                return result;
            }
        }
        return "";
    }

    /**
     * True only when the JSON parses and a decoded key holds true; empty or malformed input gives
     * false.
     */
    public static boolean isFlagEnabled(String rawData) {
        if (TextUtils.isEmpty(rawData)) return false;
        try {
            JSONObject json = new JSONObject(rawData);
            return json.optBoolean(decodeString(679, 687, 9093), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps statuses in this order: 0 gives 0, -2 gives 2, 1 gives 4, any downloading status or 11
     * gives 1, any finished status gives 3, and everything else gives 0. The explicit checks run
     * first, so their results hold even if DownloadStatus would also classify those values.
     */
    public static int mapStatusToCode(int status) {
        if (status == 0) {
            return 0;
        }
        if (status == -2) {
            return 2;
        }
        if (status == 1) {
            return 4;
        }
        if (DownloadStatus.isDownloading(status) || status == 11) {
            return 1;
        }
        if (DownloadStatus.isDownloadOver(status)) {
            return 3;
        }
        return 0;
    }

    /**
     * Compares a color resource with the first of two theme attributes read from a style, and is
     * true only on equality. Any error, such as a missing resource, gives false, and the typed
     * array is always recycled.
     */
    public static boolean isThemeColorMatched(Context context) {
        if (context == null) return false;
        TypedArray typedArray = null;
        try {
            int theme_m = DownloadSettingKeys.getThemeColorRes();
            int themeColor = context.getResources().getColor(theme_m);
            int themeIntArray[] = new int[2];
            themeIntArray[0] = DownloadSettingKeys.getFirstColorAttr();
            themeIntArray[1] = DownloadSettingKeys.getSecondColorAttr();
            typedArray = context.obtainStyledAttributes(DownloadSettingKeys.getThemeStyleRes(), themeIntArray);
            if (themeColor == typedArray.getColor(0, 0)) {
                return true;
            }
        } catch (Throwable ignored) {
        } finally {
            if (typedArray != null) {
                try {
                    typedArray.recycle();
                } catch (Throwable ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Copies the given info's fields into a new DownloadTaskBuilder built from the app context and
     * URL, then enqueues it through AppDownloadOptions. setWifiOnly always gets true, and
     * setVerifyMd5 gets isOnlyWifi or shouldPauseAndReuseFirst. The settings string goes through
     * parseJsonObject, so bad JSON gives a null extra object.
     */
    public static void startInstallTask(final DownloadInfo status, boolean shouldReuseFirst, boolean shouldPauseAndReuseFirst) {
        DownloadTaskBuilder downloadTask =
                new DownloadTaskBuilder(DownloadComponentManager.getAppContext(), status.getUrl())
                        .setSavePath(status.getTitle())
                        .setMirrorUrl(status.getName())
                        .setLabel(status.getSavePath())
                        .setAutoRetry(status.isShowNotification())
                        .setForceOverwrite(status.isAutoInstallWithoutNotification())
                        .setVerifyMd5(status.isOnlyWifi() || shouldPauseAndReuseFirst)
                        .setTitle(status.getExtra())
                        .setUserAgent(status.getMimeType())
                        .setHttpHeaders(status.getExtraHeaders())
                        .setWifiOnly(true)
                        .setMaxTasks(status.getRetryCount())
                        .setPriority(status.getBackUpUrlRetryCount())
                        .setBackupUrls(status.getBackUpUrls())
                        .setProgressInterval((int) status.getMinProgressTimeMsInterval())
                        .setRetryCount(status.getMaxProgressCount())
                        .setReuseConnection(shouldReuseFirst)
                        .setMobileDataAllowed(status.isNeedHttpsToHttpRetry())
                        .setTargetPackage(status.getPackageName())
                        .setDescription(status.getMd5())
                        .setSizeLimit(status.getExpectFileLength())
                        .setNotifyComplete(status.isNeedDefaultHttpServiceBackUp())
                        .setMultiChunk(status.isNeedReuseFirstConnection())
                        .setShowToast(status.isNeedIndependentProcess())
                        .setEnqueueType(status.getEnqueueType())
                        .setShowNotification(status.isForce())
                        .setIgnoreCache(status.isHeadConnectionAvailable())
                        .setResumeEnabled(status.isNeedRetryDelay())
                        .setRetryDelayTimeArray(status.getRetryDelayTimeArray())
                        .setExtraJson(parseJsonObject(status.getDownloadSettingString()))
                        .setCookie(status.getIconUrl())
                        .setExecutorGroup(status.getExecutorGroup())
                        .setAsyncEnabled(status.isAutoInstall());
        AppDownloadOptions.getOptions().enqueue(downloadTask);
    }

    /**
     * Null and already finishing activities are left alone; exceptions from finish are printed,
     * not thrown.
     */
    public static void finishActivity(Activity activity) {
        try {
            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses once per DownloadInfo and caches the result on it. A null parse result is stored too,
     * but the cache check is for null, so the next call parses again. Without an info, it parses
     * on every call using the app context.
     */
    public static PackageInfo getPackageInfo2(DownloadInfo downloadInfo, File file) {
        if (downloadInfo == null) {
            return ArchivePackageParser.parse(DownloadComponentManager.getAppContext(), file, getPackageFlags());
        } else {
            PackageInfo packageInfo = downloadInfo.getPackageInfo();
            if (packageInfo == null) {
                packageInfo = ArchivePackageParser.parse(DownloadComponentManager.getAppContext(), file, getPackageFlags());
                downloadInfo.setPackageInfo(packageInfo);
            }
            return packageInfo;
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 10 dp at
     * density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Character data read only through decodeString as start, end and key triples; changing any
     * element or slice boundary changes every string whose range covers it.
     */
    private static short[] encodedStrings = {2648, 2643, 2646, 2644, 2655, 2587, 2574, 2574, 2574, 2587, 6362, 6365, 6336, 6343, 6354, 6367, 6367, 6380, 6352, 6354, 6367, 6367, 6353, 6354, 6352, 6360, 6380, 6358, 6337, 6337, 6364, 6337, 3804, 3777, 3789, 3787, 3800, 3814, 3800, 3785, 3794, 3814, 3785, 3800, 3802, 3794, 3800, 3806, 3804, 3814, 3799, 3800, 3796, 3804, 7581, 7552, 7564, 7562, 7577, 7591, 7577, 7560, 7571, 7591, 7566, 7581, 7562, 7563, 7569, 7575, 7574, 7591, 7579, 7575, 7580, 7581, 2375, 2394, 2390, 2384, 2371, 2429, 2385, 2379, 2382, 2375, 2380, 2390, 2429, 2379, 2380, 2385, 2390, 2371, 2382, 2382, 2429, 2385, 2391, 2369, 2369, 2375, 2375, 2374, 4445, 4428, 4428, 4451, 4437, 4434, 4431, 4424, 4445, 4432, 4432, 4451, 4430, 4441, 4424, 4425, 4430, 4434, 4451, 4430, 4441, 4431, 4425, 4432, 4424, 5142, 5145, 5139, 5125, 5144, 5150, 5139, 5209, 5150, 5145, 5123, 5138, 5145, 5123, 5209, 5138, 5135, 5123, 5125, 5142, 5209, 5157, 5170, 5155, 5154, 5157, 5177, 5160, 5157, 5170, 5156, 5154, 5179, 5155, 5374, 5361, 5371, 5357, 5360, 5366, 5371, 5297, 5366, 5361, 5355, 5370, 5361, 5355, 5297, 5374, 5372, 5355, 5366, 5360, 5361, 5297, 5321, 5334, 5338, 5320, 5298, 5283, 5283, 5311, 5306, 5296, 5298, 5287, 5306, 5308, 5309, 5372, 5285, 5309, 5303, 5373, 5298, 5309, 5303, 5281, 5308, 5306, 5303, 5373, 5283, 5298, 5296, 5304, 5298, 5300, 5302, 5374, 5298, 5281, 5296, 5307, 5306, 5285, 5302, 5119, 5093, 5079, 5094, 5117, 5087, 5112, 5093, 5090, 5111, 5114, 5114, 5107, 5106, 5046, 5111, 5094, 5117, 5072, 5119, 5114, 5107, 5061, 5119, 5100, 5107, -4980, 5104, 5119, 5114, 5107, 5080, 5111, 5115, 5107, 5036, 5882, 5819, 5802, 5809, 5788, 5811, 5814, 5823, 5769, 5811, 5792, 5823, 5375, 5326, 5326, 5370, 5329, 5321, 5328, 5330, 5329, 5343, 5338, 5355, 5322, 5335, 5330, 5325, 8688, 8703, 6186, 7633, 7644, 7633, 7633, 6912, 4756, 4753, 7478, 7456, 2608, 8416, 8429, 8416, 8416, 5404, 5397, 5730, 5154, 5172, 6692, 6689, 4311, 4312, 8124, 8108, 7479, 7484, 7460, 7485, 7487, 7484, 7474, 7479, 7436, 7479, 7482, 7457, 4782, 4771, 4792, 4757, 4772, 4779, 4775, 4783, 4581, 8493, 8571, 4723, 4722, 4721, 4726, 4706, 4731, 4707, 4665, 4726, 4711, 4732, 3476, 3476, 9191, 9128, 9145, 9122, 2719, 2716, 2718, 2710, 2722, 2704, 2708, 2696, 2708, 2722, 2702, 2708, 2705, 2712, 2707, 2697, 2722, 2708, 2707, 2702, 2697, 2716, 2705, 2705, 6400, 6412, 6414, 6477, 6414, 6410, 6422, 6410, 6477, 6416, 6406, 6400, 6422, 6417, 6410, 6423, 6426, 6400, 6412, 6417, 6406, 5484, 5472, 5474, 5409, 5474, 5478, 5498, 5478, 5409, 5482, 5473, 5499, 5482, 5501, 5503, 5501, 5478, 5500, 5482, 5409, 5500, 5482, 5501, 5497, 5478, 5484, 5482, 5409, 5450, 5473, 5499, 5446, 5473, 5500, 5499, 5486, 5475, 5475, 5468, 5482, 5501, 5497, 5478, 5484, 5482, 3900, 3898, 3884, 3899, 3840, 3885, 3808, 3818, 3815, 3809, 39, 54, 45, 22, 39, 50, 46, 6240, 6247, 6266, 6269, 6248, 6245, 6245, 6252, 6267, 6233, 6242, 6254, 8546, 8549, 8568, 8575, 8554, 8551, 8551, 8532, 8572, 8546, 8575, 8547, 8532, 8568, 8554, 8550, 8558, 8532, 8573, 8558, 8569, 8568, 8546, 8548, 8549, 8532, 8552, 8548, 8559, 8558, 1230, 1236, 1271, 1222, 1220, 1228, 1222, 1216, 1218, 1257, 1222, 1226, 1218, 1250, 1238, 1234, 1222, 1227, 1236, 1264, 1230, 1235, 1231, 1254, 1239, 1228, 1159, 1217, 1230, 1227, 1218, 1257, 1222, 1226, 1218, 1181, 4406, 4359, 4359, 4403, 4376, 4352, 4377, 4379, 4376, 4374, 4371, 4386, 4355, 4382, 4379, 4356, 1930, 1995, 2010, 1985, 2028, 1987, 1990, 1999, 2041, 1987, 2000, 1999, -1872, 8271, 8201, 8198, 8195, 8202, 8250, 8221, 8195, -8331, 3874, 3877, 3896, 3903, 3882, 3879, 3879, 3860, 3880, 3882, 3879, 3879, 3881, 3882, 3880, 3872, 3860, 3886, 3897, 3897, 3876, 3897, 7369, 7380, 7384, 7390, 7373, 7411, 7373, 7388, 7367, 7411, 7388, 7373, 7375, 7367, 7373, 7371, 7369, 7411, 7362, 7373, 7361, 7369, 1479, 1498, 1494, 1488, 1475, 1533, 1475, 1490, 1481, 1533, 1492, 1479, 1488, 1489, 1483, 1485, 1484, 1533, 1473, 1485, 1478, 1479, 7915, 7916, 7921, 7926, 7907, 7918, 7918, 7901, 7925, 7915, 7926, 7914, 7901, 7921, 7907, 7919, 7911, 7901, 7924, 7911, 7920, 7921, 7915, 7917, 7916, 7901, 7905, 7917, 7910, 7911, 9191, 9196, 9195, 9185, 9178, 9188, 9205, 9205, 5041, 5040, 5035, 5046, 5049, 5046, 5052, 5054, 5035, 5046, 5040, 5041, 4992, 5040, 5039, 5035, 4992, 5101, 9475, 9476, 9497, 9502, 9483, 9478, 9478, 9525, 9499, 9503, 9487, 9503, 9487, 9525, 9487, 9476, 9483, 9480, 9478, 9487, 6351, 6366, 6366, 6338, 6343, 6349, 6351, 6362, 6343, 6337, 6336, 6273, 6360, 6336, 6346, 6272, 6351, 6336, 6346, 6364, 6337, 6343, 6346, 6272, 6366, 6351, 6349, 6341, 6351, 6345, 6347, 6275, 6351, 6364, 6349, 6342, 6343, 6360, 6347, 6350, 6343, 9192, 8369, 8359, 9005, 9000, 9625, 9622, 7656, 7672, 1496, 1496, 1496, 1496, 1496, 1496, 7705, 7698, 7707, 7700, 7700, 7711, 7702, 7717, 7707, 7690, 7690, 7710, 7701, 7693, 7700, 7702, 7701, 7707, 7710, 7711, 7688, 446, 447, 420, 441, 438, 441, 435, 433, 420, 441, 447, 446, 8991, 8964, 8994, 8968, 8974, 8984, 8975, 6091, 6100, 6104, 6090, 6114, 6095, 6104, 6094, 6088, 6097, 6089, 9794, 9813, 9809, 9820, 9839, 9792, 9809, 9811, 9819, 9809, 9815, 9813, 9839, 9822, 9809, 9821, 9813, 592, 599, 586, 589, 600, 597, 597, 614, 591, 592, 604, 590, 614, 587, 604, 586, 588, 597, 589, 2511, 2500, 2499, 2505, 2546, 2508, 2525, 2525, 2087, 2099, 2098, 2089, 2073, 2095, 2088, 2101, 2098, 2087, 2090, 2090, 2073, 2097, 2095, 2098, 2094, 2073, 2088, 2089, 2098, 2095, 2080, 2095, 2085, 2087, 2098, 2095, 2089, 2088, 5494, 5479, 5479, 5499, 5502, 5492, 5494, 5475, 5502, 5496, 5497, 5432, 5473, 5497, 5491, 5433, 5494, 5497, 5491, 5477, 5496, 5502, 5491, 5433, 5479, 5494, 5492, 5500, 5494, 5488, 5490, 5434, 5494, 5477, 5492, 5503, 5502, 5473, 5490, 7516, 7501, 7501, 7505, 7508, 7518, 7516, 7497, 7508, 7506, 7507, 7442, 7497, 7497, 7501, 7516, 7497, 7518, 7509, 7123, 7106, 7106, 7134, 7131, 7121, 7123, 7110, 7131, 7133, 7132, 7069, 7108, 7132, 7126, 7068, 7123, 7132, 7126, 7104, 7133, 7131, 7126, 7068, 7106, 7123, 7121, 7129, 7123, 7125, 7127, 7071, 7123, 7104, 7121, 7130, 7131, 7108, 7127};

    // XOR-decodes the slice [startIndex, endIndex) of encodedStrings with the given key
    private static String decodeString(int startIndex, int endIndex, int key) {
        // endIndex must be at least startIndex, and equal values give an empty string. Each output
        // char is the element XORed with the key, keeping the low 16 bits.
        char[] result = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            result[i] = (char) (encodedStrings[startIndex + i] ^ key);
        }
        return new String(result);
    }

}
