/*
 * Keeps a short-lived, insertion-ordered list of installed-app snapshots, each taken from
 * PackageManager together with the time it was added, and matches these snapshots against ad
 * models. Adding, removing and matching first evict entries older than thirty minutes. findMatch
 * walks the entries added since the model's start time and records candidates under six match
 * kinds, from exact app name down to version code. It then reports the strongest kind it found
 * together with its type code. Iteration and changes to the list are guarded by locking on the
 * list itself.
 */
package com.ss.android.downloadlib.addownload.model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.PackageUtils;

import java.util.Iterator;
import java.util.LinkedList;

public class InstalledAppCache {
    /**
     * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    private static final long EXPIRE_TIME = 30 * 60 * 1000;

    /**
     * Immutable snapshot; versionName and appName are stored lower-cased so findMatch can compare
     * them with lower-cased model values.
     */
    public static class InstalledApp {
        public final String packageName;

        public final int versionCode;

        public final String versionName;

        public final String appName;

        // System.currentTimeMillis()
        public final long installTime;

        private InstalledApp(String packageName, int versionCode, String versionName, String appName, long installTime) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.versionName = versionName != null ? versionName.toLowerCase() : null;
            this.appName = appName != null ? appName.toLowerCase() : null;

            this.installTime = installTime;
        }
    }

    /**
     * Entries are appended in time order, so the oldest are at the head; evictExpired relies on
     * this.
     */
    private final LinkedList<InstalledApp> installedApps = new LinkedList<>();

    /**
     * volatile for the double-checked creation in getInstance.
     */
    private volatile static InstalledAppCache instance;

    private InstalledAppCache() {
    }

    public static InstalledAppCache getInstance() {
        if (instance == null) {
            synchronized (InstalledAppCache.class) {
                if (instance == null) {
                    instance = new InstalledAppCache();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the package's info and label and stamps the current time. Any failure, including an
     * unknown package, is printed and yields null, so nothing is added.
     */
    private InstalledApp queryInstalledApp(String packageName) {
        try {
            PackageManager pm = DownloadConfigHolder.getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info != null) {
                return new InstalledApp(packageName, info.versionCode, info.versionName,
                        (String) pm.getApplicationLabel(info.applicationInfo),
                        System.currentTimeMillis());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Eviction runs before the empty-name check, so even an ignored call trims the list. Adding
     * the same package twice creates two entries.
     */
    public void addPackage(String packageName) {
        evictExpired();

        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        InstalledApp app = queryInstalledApp(packageName);
        if (app != null) {
            synchronized (installedApps) {
                installedApps.add(app);
            }
        }
    }

    /**
     * Removes only the first, and therefore oldest, entry with this package name; later duplicates
     * stay.
     */
    public void removeByPackage(String packageName) {
        evictExpired();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        synchronized (installedApps) {
            Iterator<InstalledApp> iter = installedApps.iterator();
            while (iter.hasNext()) {
                InstalledApp installedApp = iter.next();
                if (packageName.equals(installedApp.packageName)) {
                    iter.remove();
                    break;
                }
            }
        }
    }

    /**
     * Returns the oldest unexpired entry added strictly after the model's start time, or null.
     */
    public InstalledApp findInstalledAfter(AdModel adModel) {
        if (adModel == null) {
            return null;
        }
        evictExpired();

        synchronized (installedApps) {
            for (InstalledApp installedApp : installedApps) {
                if (installedApp.installTime > adModel.getStartTime()) {
                    return installedApp;
                }
            }
        }

        return null;
    }

    private static short[] encodedTable = {
            8148,
            8155,
            8145,
            8135,
            8154,
            8156,
            8145,
            2579,
            2579,
            345,
            341,
            343,
            671,
            749
    };

    /**
     * Same range-and-XOR string builder as the other classes, applied to this class's table.
     */
    private static String decode(int start, int end, int encKey) {
        int length = end - start;
        char[] cs = new char[length];
        int k = start;
        while (k < end) {
            int encVal = encodedTable[k];
            int decoded = encKey ^ encVal;
            char c = (char) decoded;
            int i = k - start;
            cs[i] = c;
            ++k;
        }
        return new String(cs);
    }

    /**
     * Segments that never count as a shared segment in matchesTokens; when they occur they can
     * only advance the in-order position in the installed name.
     */
    private static final String[] ignoredTokens = {
            decode(9, 12, 314),
            decode(0, 7, 8117),
            decode(7, 9, 2656)
    };

    /**
     * Splits both names on the separator, which split treats as a regular expression, and reports
     * true once two hits are counted. nextMatch marks how far the installed name's leading
     * segments have matched in order, and each segment of the first name is searched from there
     * onward. For example, [a, b, c] against [x, b, c] gives no hit for a, a hit for b at index 1
     * (nextMatch stays 0), and a hit for c at index 2, so the result is true. The inner loop does
     * not stop at a hit, so [b] against [b, b] also counts two hits.
     */
    private static boolean matchesTokens(String packageName, String installedPackageName) {
        String separator = decode(12, 14, 707);

        try {
            String[] packageParts = packageName.split(separator);
            String[] installedParts = installedPackageName.split(separator);

            if (packageParts.length == 0 || installedParts.length == 0) {
                return false;
            }

            int nextMatch = 0, matches = 0;
            for (String packagePart : packageParts) {
                boolean ignored = false;
                for (String token : ignoredTokens) {
                    if (token.equals(packagePart)) {
                        ignored = true;

                        if (nextMatch < installedParts.length) {
                            if (token.equals(installedParts[nextMatch])) {
                                nextMatch++;
                            }
                        }
                        break;
                    }
                }

                if (ignored) {
                    continue;
                }

                // Two shared segments are enough for a match
                for (int i = nextMatch; i < installedParts.length; ++i) {
                    String installedPrefix = installedParts[i];
                    if (packagePart.equals(installedPrefix)) {
                        if (i == nextMatch) {
                            nextMatch++;
                        }

                        matches++;
                        if (matches >= 2) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return false;
    }

    /**
     * Type codes reported with a match. Precedence comes from their order in matchTypes, not from
     * their values: slot i of the candidates array in findMatch holds a match of type
     * matchTypes[i].
     */
    private static final int TYPE_APP_NAME_EQUAL       = 3101;
    private static final int TYPE_APP_NAME_FUZZY       = 3102;
    private static final int TYPE_PACKAGE_NAME_FUZZY   = 3103;
    private static final int TYPE_PACKAGE_NAME_PARTIAL = 3201;
    private static final int TYPE_VERSION_NAME         = 3202;
    private static final int TYPE_VERSION_CODE         = 3203;

    private static final int[] matchTypes = {
            TYPE_APP_NAME_EQUAL,
            TYPE_APP_NAME_FUZZY,
            TYPE_PACKAGE_NAME_FUZZY,
            TYPE_PACKAGE_NAME_PARTIAL,
            TYPE_VERSION_NAME,
            TYPE_VERSION_CODE
    };

    /**
     * Removes entries from the head while they are older than EXPIRE_TIME and stops at the first
     * fresh one. An entry exactly thirty minutes old is kept because the test is strict.
     */
    private void evictExpired() {
        long time = System.currentTimeMillis();
        synchronized (installedApps) {
            Iterator<InstalledApp> iter = installedApps.iterator();
            while (iter.hasNext()) {
                InstalledApp nextApp = iter.next();
                if (time - nextApp.installTime > EXPIRE_TIME) {
                    iter.remove();
                } else {
                    // Linked list + time increasing => ordered
                    break;
                }
            }
        }
    }

    /**
     * Returns null for a null model, an empty list, no candidate, or any thrown error; otherwise
     * it returns the strongest candidate and its code. Empty app name, package name, version name,
     * or a version code of 0 or below on the model are filled from the downloaded package's info.
     * That info is looked up when first needed and reused once found.
     */
    public Pair<InstalledApp, Integer> findMatch(AdModel model) {
        if (model == null) {
            return null;
        }

        try {
            evictExpired();

            // This emptiness check is made without the lock; if the list empties before the loop,
            // the loop finds nothing and null is returned.
            if (installedApps.isEmpty()) {
                return null;
            }

            String appName = model.getAppName();
            String packageName = model.getPackageName();
            String versionName = model.getVersionName();
            int versionCode = model.getVersionCode();

            InstalledApp[] matches = new InstalledApp[matchTypes.length];
            PackageInfo adInfo = null;

            synchronized (installedApps) {
                for (InstalledApp installedApp : installedApps) {
                    // Entries added at exactly the start time are still considered here, whereas
                    // findInstalledAfter needs a strictly later time.
                    if (installedApp.installTime < model.getStartTime()) {
                        // From oldest to newest
                        continue;
                    }

                    if (TextUtils.isEmpty(appName)) {
                        if (adInfo == null) {
                            adInfo = PackageUtils.getDownloadedPackageInfo(model);
                        }
                        if (adInfo != null) {
                            try {
                                appName = (String) DownloadConfigHolder.getContext().getPackageManager()
                                        .getApplicationLabel(adInfo.applicationInfo);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    // An exact or containment match on lower-cased app names leaves the whole loop
                    // at once, so the first such entry wins and later entries are never examined.
                    if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(installedApp.appName)) {
                        appName = appName.toLowerCase();
                        if (appName.equals(installedApp.appName)) {
                            matches[0] = installedApp;
                            break;
                        } else if (appName.contains(installedApp.appName) ||
                                installedApp.appName.contains(appName)) {
                            matches[1] = installedApp;
                            break;
                        }
                    }

                    if (TextUtils.isEmpty(packageName)) {
                        if (adInfo == null) {
                            adInfo = PackageUtils.getDownloadedPackageInfo(model);
                        }
                        if (adInfo != null) {
                            packageName = adInfo.packageName;
                        }
                    }
                    // Package-name containment also ends the search. Otherwise, the first entry
                    // that shares segments according to matchesTokens fills slot 3 and the loop
                    // moves on. Once slot 3 is filled, any later entry where both package names
                    // are present skips the version checks.
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(installedApp.packageName)) {
                        packageName = packageName.toLowerCase();
                        if (packageName.contains(installedApp.packageName) ||
                                installedApp.packageName.contains(packageName)) {
                            matches[2] = installedApp;
                            break;
                        } else if (matches[3] == null) {
                            if (matchesTokens(packageName, installedApp.packageName)) {
                                matches[3] = installedApp;
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }

                    // Equal version names fill slot 4 and move on to the next entry; after that,
                    // later entries that reach this point skip the version-code check.
                    if (matches[4] == null) {
                        if (TextUtils.isEmpty(versionName)) {
                            if (adInfo == null) {
                                adInfo = PackageUtils.getDownloadedPackageInfo(model);
                            }
                            if (adInfo != null) {
                                versionName = adInfo.versionName;
                            }
                        }
                        if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(installedApp.versionName)) {
                            versionName = versionName.toLowerCase();
                            if (versionName.equals(installedApp.versionName)) {
                                matches[4] = installedApp;
                                continue;
                            }
                        }
                    } else {
                        continue;
                    }

                    // Equal version codes fill slot 5; a model code of 0 or below is replaced from
                    // the downloaded package's info when that info is available.
                    if (matches[5] == null) {
                        if (versionCode <= 0) {
                            if (adInfo == null) {
                                adInfo = PackageUtils.getDownloadedPackageInfo(model);
                            }
                            if (adInfo != null) {
                                versionCode = adInfo.versionCode;
                            }
                        }
                        if (versionCode == installedApp.versionCode) {
                            matches[5] = installedApp;
                        }
                    }
                }
            }

            // Picks the lowest filled slot, so app-name matches beat package matches, and those
            // beat version matches. For example, if only slots 3 and 5 are filled, the slot-3
            // entry is returned with code 3201.
            for (int i = 0, length = matches.length; i < length; ++i) {
                if (matches[i] != null) {
                    return new Pair<>(matches[i], matchTypes[i]);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }
}
