/*
 * Static helpers for an app download flow that query the Android PackageManager about installed
 * apps and APK archives, compare versions and signatures, measure storage, build launch intents
 * and handle small JSON and file tasks. Most methods catch their own exceptions and return a
 * fallback such as null, false, -1, an empty string or a caller-supplied default. Several methods
 * read the shared context, permission config, download config and JSON config from
 * DownloadConfigHolder, so that holder must be set up before they are called. Constant strings
 * come from the private decode method, which reads slices of the encryptedChars table.
 */
package com.ss.android.downloadlib.appsetting;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ss.android.download.api.config.DownloadConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.utils.JsonUtils;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.PackageCheckResult;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageUtils {

    /**
     * Threads that never prepared a Looper get null from myLooper, which never equals the main
     * looper, so they report false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @SuppressLint("MissingPermission")
    public static void moveAppToFront() {
        try {
            // The permission name comes from decode and is checked through the configured
            // permission checker. Without that permission the method does nothing.
            if (!DownloadConfigHolder.getPermissionConfig().hasPermission(DownloadConfigHolder.getContext(), decode(58, 90, 2254))) {
                return;
            }
            // The service name comes from decode, and the result is cast to ActivityManager, so
            // the name must select that service.
            ActivityManager activityManager = (ActivityManager) DownloadConfigHolder.getContext().getSystemService(decode(90, 98, 5741));
            // bring the first running task of this app to the foreground
            for (ActivityManager.RunningTaskInfo taskInfo : activityManager.getRunningTasks(20)) {
                if (DownloadConfigHolder.getContext().getPackageName().equals(taskInfo.topActivity.getPackageName())) {
                    // Flag value 1 is ActivityManager.MOVE_TASK_WITH_HOME. The method returns
                    // after the first match, so at most one task is moved. Any exception in the
                    // scan, such as a task with a null topActivity, is caught and logged.
                    activityManager.moveTaskToFront(taskInfo.id, 1);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Drawable getArchiveIcon(Context context, String filePath) {
        if (context != null && !TextUtils.isEmpty(filePath)) {
            final PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, 0);
            if (packageInfo != null) {
                final ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Pointing both source directories at the archive path lets loadIcon read the icon
                // resources from an APK that is not installed.
                appInfo.sourceDir = filePath;
                appInfo.publicSourceDir = filePath;
                try {
                    // A failure while loading the icon is logged and gives null, the same result
                    // as a missing context, an empty path or an unparsable archive.
                    return appInfo.loadIcon(pm);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    public static Drawable getAppIcon(Context context, String pkgName) {
        try {
            if (context != null && !TextUtils.isEmpty(pkgName)) {
                final PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
                return info.loadIcon(pm);
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static PackageInfo getDownloadedPackageInfo(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        // The AdModel is resolved to its download record through the download id. An unknown id
        // gives null before any file is parsed.
        final DownloadInfo info = Downloader.getInstance(DownloadConfigHolder.getContext()).getDownloadInfo(adModel.getDownloadId());
        if (info == null) {
            return null;
        }
        try {
            // Any Throwable from parsing the saved archive, not just Exception, is turned into
            // null.
            return AppInstallHelper.getArchivePackageInfo(DownloadConfigHolder.getContext(), info, info.getSavePath(), info.getName());
        } catch (Throwable e) {
            return null;
        }
    }

    public static long getExternalAvailableSpace(long defaultSize) {
        try {
            File dir = Environment.getExternalStorageDirectory();
            // Failures inside getSafeAvailableSpace are already handled there. This catch covers
            // getting the storage directory itself.
            return getSafeAvailableSpace(dir, defaultSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultSize;
    }

    public static long getSafeAvailableSpace(File file, long defaultSize) {
        if (file == null) {
            return defaultSize;
        }
        try {
            return DownloadUtils.getAvailableSpaceBytes(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultSize;
    }

    /**
     * Returns -1 rather than zero on a null file or any failure, so callers can tell "unknown"
     * apart from "no space".
     */
    public static long getTotalStorageBytes(File file) {
        if (file == null) {
            return -1;
        }
        try {
            StatFs statFs = new StatFs(file.getAbsolutePath());
            return statFs.getTotalBytes();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static File getPackageFile(Context context, String downloadTempFileName) {
        // Takes the parent of the parent of the app's external files directory, despite the
        // variable name. For a files dir at /a/b/c/files the result is
        // /a/b/<downloadTempFileName>.
        File downloadDir = context.getExternalFilesDir(null);
        String packageName = downloadDir.getParentFile() != null ? downloadDir.getParentFile().getParent() : null;
        File packageFile = new File(packageName + File.separator + downloadTempFileName);
        // The log tag and message prefix come from decode. The log happens on every call.
        Logger.d(decode(49, 58, 11263), decode(20, 49, 837) + packageFile.toString());
        return packageFile;
    }

    public static String formatFileSize(long size) {
        // The number pattern comes from decode and is used only in the below-1 MiB branch.
        NumberFormat decimalFormat = new DecimalFormat(decode(14, 18, 335));
        String displaySize = "";
        if (size >= 1024 * 1024 * 1024) {
            // Uses integer division, so sizes in the GiB and MiB ranges show whole units only. For
            // example, 3221225472 bytes gives 3 followed by the GiB suffix, and 1.5 GiB shows as
            // 1.
            displaySize = (size / (1024 * 1024 * 1024)) + decode(18, 19, 5038);
        } else if (size >= 1024 * 1024) {
            // 2^20 bytes
            displaySize = (size / (1024 * 1024)) + decode(19, 20, 9128);
        } else {
            // Sizes below 1 MiB are still shown in MiB, with the same suffix as the branch above.
            // For example, 524288 bytes becomes 0.5 MiB, formatted by the pattern.
            displaySize = decimalFormat.format(size / 1048576f) + decode(19, 20, 9128);
        }
        return displaySize;
    }


    /**
     * A null context falls back to the shared context. Any lookup failure, including
     * NameNotFoundException, counts as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (context == null) {
            context = DownloadConfigHolder.getContext();
        }
        if (context == null || TextUtils.isEmpty(packageName)) {
            return installed;
        }
        final PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return installed;
    }

    public static boolean isAdAppInstalled(AdModel adModel) {
        if (adModel == null) {
            return false;
        }

        // The returned status may be "installed" or "low version". What counts as installed is
        // decided by PackageCheckResult.isInstalled.
        PackageCheckResult result = checkPackageStatus(adModel.getPackageName(), adModel.getVersionCode(), adModel.getVersionName());
        return result.isInstalled();
    }

    public static boolean isModelAppInstalled(DownloadModel downloadModel) {
        if (downloadModel == null) {
            return false;
        }

        PackageCheckResult result = checkPackageStatus(downloadModel.getPackageName(), downloadModel.getVersionCode(), downloadModel.getVersionName());
        return result.isInstalled();
    }

    /**
     * The result keeps its default status when the name is empty, the package is missing, or the
     * shared context is absent, because every failure is caught and logged here.
     */
    public static PackageCheckResult checkPackageStatus(String packageName, int versionCode, String versionName) {
        PackageCheckResult result = new PackageCheckResult();
        if (TextUtils.isEmpty(packageName)) {
            return result;
        }
        try {
            final PackageManager pm = DownloadConfigHolder.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                result.setInstalledVersionCode(packageInfo.versionCode);
                result.setStatus(PackageCheckResult.STATUS_INSTALLED);
                DownloadConfig downloadConfig = DownloadConfigHolder.getDownloadConfig();
                // The version check runs only when a DownloadConfig exists and enables it.
                // Otherwise any installed version is reported as installed.
                if (downloadConfig != null && downloadConfig.isVersionCheckEnabled()) {
                    if (!isVersionSatisfied(packageInfo.versionCode, versionCode, packageInfo.versionName, versionName)) {
                        result.setStatus(PackageCheckResult.STATUS_LOW_VERSION);
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Rules are tried in order. If no target is given, the check passes. If the version code meets
     * the target, it passes. Otherwise the version names decide. For example, current code 100
     * against target 120 with equal names gives compareVersion 0, which passes. The invalid result
     * -2 from compareVersion fails the check.
     */
    private static boolean isVersionSatisfied(int currentVersionCode, int targetVersionCode, String currentVersionName, String targetVersionName) {
        if (targetVersionCode == 0 && TextUtils.isEmpty(targetVersionName)) {
            return true;
        } else if (targetVersionCode > 0 && currentVersionCode >= targetVersionCode) {
            return true;
        } else {
            return compareVersion(currentVersionName, targetVersionName) >= 0;
        }
    }

    /**
     * @return 返回-2代表无效比较 1 表示old大
     */
    public static int compareVersion(String oldVersion, String newVersion) {
        // The default -2 means the comparison could not be made. It is returned for empty input
        // and also when a segment is not an integer, because the NumberFormatException is
        // swallowed below.
        int res = -2;
        try {
            if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)) {
                res = -2;
            } else {
                if (oldVersion.equals(newVersion)) {
                    res = 0;
                } else {
                    // The split pattern comes from decode. Each segment it produces must parse as
                    // an int.
                    String regex = decode(0, 2, 698);
                    String[] oldVs = oldVersion.split(regex);
                    String[] newVs = newVersion.split(regex);
                    int minLength = Math.min(oldVs.length, newVs.length);
                    int diff = 0;
                    int idx = 0;
                    // The loop stops at the first differing segment. For example, segments [1,3]
                    // against [1,2,5] differ at index 1, giving diff 1 and a result of 1.
                    for (; idx < minLength; idx++) {
                        diff = Integer.parseInt(oldVs[idx]) - Integer.parseInt(newVs[idx]);
                        if (diff != 0) {
                            break;
                        }
                    }
                    // With an equal shared prefix, any leftover positive segment decides the
                    // result. For example, [1,2,0] against [1,2] has only a zero left over, so the
                    // result is 0. [1,2,1] against [1,2] gives 1.
                    if (diff == 0) {
                        for (int i = idx; i < oldVs.length; ++i) {
                            if (Integer.parseInt(oldVs[i]) > 0) {
                                return 1;
                            }
                        }
                        for (int i = idx; i < newVs.length; ++i) {
                            if (Integer.parseInt(newVs[i]) > 0) {
                                return -1;
                            }
                        }
                        return 0;
                    } else {
                        return diff > 0 ? 1 : -1;
                    }
                }
            }
        } catch (Exception e) {
        }
        return res;
    }

    public static Signature[] getSignaturesFromArchive(Context context, String apkPath) {
        try {
            // Reads the signatures stored in an uninstalled APK. A null result, or any Throwable,
            // including a null context, leads to null.
            PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(
                    apkPath,
                    PackageManager.GET_SIGNATURES);
            if (pi != null) {
                return pi.signatures;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Signature[] getInstalledSignatures(Context context, String pkgName) {
        try {
            // The same lookup as above, but for an installed package. An unknown name throws
            // NameNotFoundException, which is caught, logged, and turned into null.
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    pkgName,
                    PackageManager.GET_SIGNATURES);
            if (pi != null) {
                return pi.signatures;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when the file exists, parses as an archive, declares exactly packageName,
     * and has the same version code as the installed copy. For example, archive 105 against
     * installed 105 gives true, and 106 gives false.
     */
    public static boolean isArchiveMatchingPackage(Context context, String filePath, String packageName) {
        if (context == null || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean res = false;
        try {
            File apkFile = new File(filePath);
            if (apkFile.exists()) {
                final PackageManager pm = context.getPackageManager();
                final PackageInfo info = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                if (info == null) {
                    return false;
                }
                final String pkgName = info.packageName;
                if (!pkgName.equals(packageName)) {
                    return false;
                }
                final int versionCode = info.versionCode;
                PackageInfo installedInfo = null;
                try {
                    // A package that is not installed leaves installedInfo null, so the result
                    // falls through to false.
                    installedInfo = pm.getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (installedInfo != null) {
                    if (versionCode == installedInfo.versionCode) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }

    /**
     * Uses the package name declared inside the archive rather than a caller-supplied one. The
     * result is true when the installed version code is at least the archive's. For example,
     * archive 100 against installed 105 gives true. If the package is not installed, the result is
     * false.
     */
    public static boolean isApkNotNewer(Context context, String filePath) {
        boolean res = false;
        if (context == null || filePath == null || TextUtils.isEmpty(filePath)) {
            return res;
        }
        try {
            File apkFile = new File(filePath);
            if (apkFile.exists()) {
                final PackageManager pm = context.getPackageManager();
                final PackageInfo info = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                if (info == null) {
                    return false;
                }
                final String pkgName = info.packageName;
                final int versionCode = info.versionCode;
                PackageInfo installedInfo = null;
                try {
                    installedInfo = pm.getPackageInfo(pkgName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (installedInfo != null) {
                    if (versionCode <= installedInfo.versionCode) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns -1 as the "not installed or bad input" marker, since a real version code is not
     * negative in normal use.
     */
    public static int getInstalledVersionCode(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return -1;
        }
        final PackageManager pm = context.getPackageManager();
        PackageInfo installedInfo = null;
        try {
            installedInfo = pm.getPackageInfo(pkgName, 0);
            if (installedInfo != null) {
                return installedInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return -1;
    }

    /**
     * Returns the empty string when the context is null, the name is empty, or the package is
     * missing.
     */
    public static String getInstalledVersionName(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return "";
        }
        final PackageManager pm = context.getPackageManager();
        PackageInfo installedInfo = null;
        try {
            installedInfo = pm.getPackageInfo(pkgName, 0);
            if (installedInfo != null) {
                return installedInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    /**
     * Checks for at least one default-category activity. Any exception, including a null context
     * or intent, gives false.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (activities != null && !activities.isEmpty()) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Unlike canResolveIntent, this rejects a null intent up front and falls back to the shared
     * context. It catches nothing, so a PackageManager failure reaches the caller.
     */
    public static boolean hasActivityForIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        Context tempContext = null;
        if (context == null) {
            tempContext = DownloadConfigHolder.getContext();
        } else {
            tempContext = context;
        }
        PackageManager pm = tempContext.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the package has no launcher entry. Otherwise it changes the intent
     * returned by the PackageManager before handing it back.
     */
    public static Intent getLaunchIntent(Context context, String pkgName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return null;
        }

        // The category string comes from decode. It is added only if the intent does not already
        // carry it.
        String category = decode(127, 159, 3891);
        if (!intent.hasCategory(category)) {
            intent.addCategory(category);
        }

        // Clears the package restriction, so resolution relies on the component that the launch
        // intent already names.
        intent.setPackage(null);
        intent.addFlags(0x200000);// FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent.addFlags(268435456);// FLAG_ACTIVITY_NEW_TASK
        return intent;
    }

    /**
     * A maxLeng of 0 returns "" even for a null str. A null or short str is returned as given. A
     * negative maxLeng with a non-empty str makes substring throw.
     */
    public static String truncateString(String str, int maxLeng) {
        if (maxLeng == 0) {
            return "";
        }
        if (!TextUtils.isEmpty(str) && str.length() > maxLeng) {
            str = str.substring(0, maxLeng);
        }
        return str;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 16 dp at density 2.75 gives 44.5, which becomes 44.
        return (int) (dp * scale + 0.5f);
    }

    public static boolean isTargetingAndroid13() {
        try {
            PackageManager pm = DownloadConfigHolder.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(DownloadConfigHolder.getContext().getPackageName(), 0);
            int targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            // True only when both the app's targetSdkVersion and the running device API level are
            // exactly 33.
            return targetSdkVersion == 33 && Build.VERSION.SDK_INT == 33;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The arrays must match element by element and in the same order, so [s1,s2] against [s2,s1]
     * gives false. The same reference, including two nulls, gives true at once.
     */
    public static boolean isSameSignatures(Signature[] a, Signature[] b) {
        if (a == b) {
            return true;
        } else if ((a == null || b == null)) {
            return false;
        } else if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            final Signature aSig = a[i];
            final Signature bSig = b[i];
            // A null entry matches only another null entry. A non-null entry is compared with
            // equals, which fails against null.
            if ((aSig == null && bSig != null) || (aSig != null && !aSig.equals(bSig))) {
                return false;
            }

        }
        return true;
    }

    // The current time shifted by the given offset in milliseconds.
    public static long getTimeMillis(long offsetMillis) {
        return System.currentTimeMillis() + offsetMillis;
    }

    /**
     * Behaves the same as isValidFilePath: true only for a non-empty path that exists on disk.
     */
    public static boolean fileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return new File(filePath).exists();
        }
        return false;
    }

    public static boolean isValidFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Lowercase hexadecimal digits in value order, so index 10 gives 'a'.
     */
    static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String joinStrings(String... strings) {
        return JsonUtils.isMatchForProbe(strings);
    }

    @NonNull
    public static <T> T firstNonNull(T... tArr) {
        // The exception message comes from decode. It is shared by the null-array case and the
        // all-null case.
        final String nullMsg = decode(2, 14, 1992);
        if (tArr == null) {
            throw new IllegalArgumentException(nullMsg);
        }
        // Returns the first non-null argument. For example, (null, "a", "b") gives "a". An empty
        // or all-null array throws instead of returning null, which keeps the @NonNull contract.
        for (T t : tArr) {
            if (t != null) {
                return t;
            }
        }
        throw new IllegalArgumentException(nullMsg);
    }

    @NonNull
    public static JSONObject ensureJsonObject(JSONObject json) {
        return JsonUtils.copyJson(json);
    }

    public static JSONObject mergeJsonPair(JSONObject target, JSONObject source) {
        return JsonUtils.mergeInto(target, source);
    }

    @NonNull
    public static JSONObject mergeJsonArray(JSONObject... jsons) {
        return JsonUtils.mosaicAddressDto(jsons);
    }

    public static long getJsonLong(JSONObject json, String key) {
        return JsonUtils.getLongValue(json, key);
    }

    @NonNull
    public static HashMap<String, String> jsonToMap(JSONObject json) {
        final HashMap<String, String> map = new HashMap<>();
        if (json != null) {
            try {
                final Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    // optString turns each value into its string form, so nested objects and
                    // arrays are flattened to text. An exception stops the copy and keeps the
                    // entries read so far.
                    final String value = json.optString(key);
                    map.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static void putJsonSafely(JSONObject json, String key, Object value) {
        if (json != null && !TextUtils.isEmpty(key)) {
            try {
                // putOpt does nothing when the key or value is null. It throws JSONException for
                // values JSONObject rejects, such as non-finite numbers, and that exception is
                // logged here.
                json.putOpt(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for an empty name or a package that is not installed. Otherwise it returns
     * true either because of the storage rule below or because a marker file is newer than the
     * app's last update. A failure during that check also gives true.
     */
    @WorkerThread
    public static boolean needsReinstall(String pkgName) {
        // The file-name prefix and the JSON config key both come from decode.
        String prefix = decode(98, 111, 4770);
        final Context context = DownloadConfigHolder.getContext();
        final String configKey = decode(111, 127, 3790);
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        if (!isPackageInstalled(context, pkgName)) {
            return false;
        }
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // optInt returns 0 for a missing key, so an absent config entry behaves like 0. With that
        // value on API 29+, an app that targets 29 without legacy external storage, or targets
        // above 29, returns true without checking any file.
        if (DownloadConfigHolder.getJsonConfig().optInt(configKey) == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                ((targetSdkVersion == Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) || targetSdkVersion > Build.VERSION_CODES.Q)) {
            return true;
        }
        try {
            File file = null;
            // Config value 1 on API 29+ with target 29+ uses the directory from getPackageFile.
            // Every other case looks for prefix+pkgName at the root of external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q && DownloadConfigHolder.getJsonConfig().optInt(configKey) == 1) {
                file = PackageUtils.getPackageFile(context, pkgName);
            } else {
                file = new File(Environment.getExternalStorageDirectory().getPath(), prefix + pkgName);
            }
            if (file.exists() == false) {
                return false;
            }
            // The result is true when the marker's latest modification time is later than the
            // package's lastUpdateTime in the same millisecond clock.
            long highestTime = FileUtils.getLatestModifiedTime(file);
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            return packageInfo != null && packageInfo.lastUpdateTime < highestTime;
        } catch (Exception e){
            e.printStackTrace();
            return true;
        }
    }

    private static short[] encryptedChars = {742, 660, 1961, 1978, 1967, 1979, 2024, 1953, 1979, 2024, 1958, 1981, 1956, 1956, 383, 353, 383, 383, 5097, 9189, 802, 800, 817, 768, 829, 817, 769, 812, 823, 895, 869, 803, 812, 809, 800, 875, 817, 810, 790, 817, 823, 812, 811, 802, 877, 876, 872, 872, 891, 11179, 11152, 11152, 11155, 11178, 11147, 11158, 11155, 11148, 2223, 2208, 2218, 2236, 2209, 2215, 2218, 2272, 2238, 2219, 2236, 2211, 2215, 2237, 2237, 2215, 2209, 2208, 2272, 2204, 2187, 2177, 2204, 2186, 2187, 2204, 2193, 2202, 2191, 2205, 2181, 2205, 5644, 5646, 5657, 5636, 5659, 5636, 5657, 5652, 4803, 4812, 4806, 4816, 4813, 4811, 4806, 4749, 4806, 4803, 4822, 4803, 4749, 3753, 3755, 3770, 3729, 3755, 3766, 3770, 3729, 3754, 3751, 3772, 3729, 3747, 3745, 3754, 3755, 3922, 3933, 3927, 3905, 3932, 3930, 3927, 3869, 3930, 3933, 3911, 3926, 3933, 3911, 3869, 3920, 3922, 3911, 3926, 3924, 3932, 3905, 3914, 3869, 3967, 3954, 3942, 3965, 3952, 3963, 3958, 3937};

    private static Object[] emptyArray = new Object[0];

    private static Object[] decodedCache = new Object[73];

    private static String cachedString = null;

    /**
     * Builds a string of end - start characters, each one an encryptedChars entry XORed with mask
     * and narrowed to char. For example, decode(18, 19, mask) yields a single character. start and
     * end must stay within the table.
     */
    private static String decode(int start, int end, int mask) {
        int length = end - start;
        char[] chars = new char[length];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ mask);
        }
        return new String(chars);
    }

}
