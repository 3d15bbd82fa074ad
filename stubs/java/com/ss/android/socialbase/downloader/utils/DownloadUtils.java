/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.socialbase.downloader.utils;

public class DownloadUtils {
    public static void clearAntiHijackDir(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    public static long getAvailableSpaceBytes(String p0) { return 0; }
    public static boolean getBoolean(Object p0, boolean p1) { return false; }
    public static String getDownloadPath() {
        android.content.Context context = com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext();
        java.io.File dir = context == null ? null : context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        return dir == null ? null : dir.getPath();
    }
    public static int getInt(Object p0, int p1) { return 0; }
    public static String getString(Object value, String fallback) { return value instanceof String ? (String) value : fallback; }
    public static boolean isDownloadSuccessAndFileNotExist(int p0, String p1, String p2) { return false; }
    public static boolean isFileDownloaded(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
        return info != null && info.getStatus() == -3 && info.getTargetFilePath() != null && new java.io.File(info.getTargetFilePath()).isFile();
    }
    public static boolean isFileDownloaded(com.ss.android.socialbase.downloader.model.DownloadInfo p0, boolean p1, Object p2) { return false; }
    public static boolean isInsufficientSpaceError(com.ss.android.socialbase.downloader.exception.BaseException p0) { return false; }
    /**
     * Always false in this stub, even on the main thread, unlike the library, which checks whether
     * the caller runs on the main looper.
     */
    public static boolean isMainThread() { return false; }
    /**
     * Always false in this stub, so callers see no network, unlike the library, which asks the
     * system for a live connection.
     */
    public static boolean isNetworkConnected(android.content.Context p0) { return false; }
    public static boolean isNoWifiAndInNet() { return false; }
    public static boolean isProcessNameSame(Object p0) { return false; }
    public static boolean isWifi(android.content.Context p0) { return false; }
    public static String md5Hex(String text) {
        if (text == null) {
            return null;
        }
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }
    public static void safeClose(java.io.Closeable p0) {
        try {
            if (p0 != null) p0.close();
        } catch (java.io.IOException ignored) {
        }
    }
}
