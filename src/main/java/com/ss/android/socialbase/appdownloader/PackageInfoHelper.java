/*
 * Queries installed packages through the app context's PackageManager and returns either a version
 * code or an AppInfo snapshot. getAppInfo and getVersionCode each look a package up by name with
 * no flags, and buildAppInfo converts the PackageInfo. A missing package comes back as null or -1
 * instead of an exception.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

public final class PackageInfoHelper {

    /**
     * Null PackageInfo gives null. loadLabel is called twice, once to test and once to read, and
     * the label falls back to an empty string. Exceptions from loading the icon are swallowed,
     * leaving icon null.
     */
    private static AppInfo buildAppInfo(PackageManager pm, PackageInfo pkgInfo) {
        if (pkgInfo == null) {
            return null;
        } else {
            ApplicationInfo info = pkgInfo.applicationInfo;
            String packageName = pkgInfo.packageName;
            String label;
            if (info != null && info.loadLabel(pm) != null) {
                label = info.loadLabel(pm).toString();
            } else {
                label = "";
            }

            Drawable icon = null;

            try {
                icon = info.loadIcon(pm);
            } catch (Exception ignored) {
            }

            String sourcePath = info.sourceDir;
            String version = pkgInfo.versionName;
            int versionCode = pkgInfo.versionCode;
            // systemApp is true when the lowest bit of ApplicationInfo.flags is set.
            boolean isSystemApp = (info.flags & 1) != 0;
            return new AppInfo(packageName, label, icon, sourcePath, version, versionCode, isSystemApp);
        }
    }

    /**
     * Mutable value holder. The constructor routes every value through its setter, and any field
     * can be changed afterwards.
     */
    public static class AppInfo {
        private Drawable icon;
        private String sourceDir;
        private String label;
        private String packageName;
        private String versionName;
        private int versionCode;
        private boolean systemApp;

        public AppInfo(String packageName, String label, Drawable icon, String sourceDir, String versionName, int versionCode, boolean systemApp) {
            setLabel(label);
            setIcon(icon);
            setPackageName(packageName);
            setSourceDir(sourceDir);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSystemApp(systemApp);
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getSourceDir() {
            return sourceDir;
        }

        public String getLabel() {
            return label;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public boolean isSystemApp() {
            return systemApp;
        }

        @Override
        public String toString() {
            // Joins decoded literal fragments with each field in a fixed order: package, icon,
            // label, source dir, version name, version code, system flag.
            return decode(0, 14, 30560) + getPackageName() + decode(14, 27, 18762) + getIcon() + decode(27, 40, 22349) + getLabel() + decode(40, 53, 16756) + getSourceDir() + decode(53, 68, 22391) + getVersionName() + decode(68, 83, 16971) + getVersionCode() + decode(83, 97, 28890) + isSystemApp() + decode(97, 98, 28751);
        }

        /**
         * XORs each entry of encoded in [start, end) with key to rebuild one fragment.
         */
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];

            for (int i = 0; i < end - start; ++i) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }

            return new String(chars);
        }

        private static short[] encoded = {30491, 30570, 30528, 30528, 30480, 30475, 30471, 30528, 30478, 30465, 30477, 30469, 30554, 30528, 18752, 18794, 18794, 18731, 18746, 18746, 18794, 18723, 18729, 18725, 18724, 18800, 18794, 22343, 22381, 22381, 22316, 22333, 22333, 22381, 22307, 22316, 22304, 22312, 22391, 22381, 16766, 16724, 16724, 16661, 16644, 16644, 16724, 16644, 16661, 16640, 16668, 16718, 16724, 22397, 22359, 22359, 22294, 22279, 22279, 22359, 22273, 22359, 22297, 22294, 22298, 22290, 22349, 22359, 16961, 17003, 17003, 16938, 16955, 16955, 17003, 16957, 17003, 16936, 16932, 16943, 16942, 17009, 17003, 28880, 28922, 28922, 28851, 28841, 28922, 28841, 28835, 28841, 28846, 28863, 28855, 28896, 28922, 28722};

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        public void setSystemApp(boolean systemApp) {
            this.systemApp = systemApp;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }

    /**
     * True for null, empty or whitespace-only text. For example, "  " is blank and " a" is not.
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        } else {
            int count = str.length();

            for (int i = 0; i < count; ++i) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Returns -1 for a blank name, an unknown package or a null PackageInfo, so -1 covers every
     * failed lookup.
     */
    public static int getVersionCode(String packageName) {
        if (isBlank(packageName)) {
            return -1;
        } else {
            PackageManager pm = DownloadComponentManager.getAppContext().getPackageManager();

            try {
                PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
                return pkgInfo != null ? pkgInfo.versionCode : -1;
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                nameNotFoundException.printStackTrace();
                return -1;
            }
        }
    }

    /**
     * Unlike getVersionCode, the name is not checked for blankness first. It goes straight to
     * getPackageInfo, and only NameNotFoundException is caught.
     */
    public static AppInfo getAppInfo(String packageName) {
        try {
            PackageManager pm = DownloadComponentManager.getAppContext().getPackageManager();
            // Null is returned when the context yields no PackageManager.
            if (pm == null) {
                return null;
            }

            PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
            return buildAppInfo(pm, pkgInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
