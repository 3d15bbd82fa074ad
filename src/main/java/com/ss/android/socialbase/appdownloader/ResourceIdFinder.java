package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

/**
 * Resource ID finder utility
 */
public class ResourceIdFinder {

    /**
     * Find resource ID by name
     *
     * @param idName Resource name
     * @return Resource ID or 0 if not found
     */
    public static int findResourceId(String idName) {
        try {
            // Every lookup returns 0 when nothing is found or on any exception, such as a null app
            // context. Callers must treat 0 as "not found".
            return DownloadComponentManager.getAppContext().getResources().getIdentifier(
                    idName, decodeString(6, 12, 5250), DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Find resource ID by name (alternative method)
     *
     * @param idName Resource name
     * @return Resource ID or 0 if not found
     */
    public static int findResourceIdAlt(String idName) {
        try {
            // Same lookup with a different resource type string. Only the type range and key
            // differ between these finders.
            return DownloadComponentManager.getAppContext().getResources().getIdentifier(
                    idName, decodeString(20, 22, 3022), DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Find resource ID by name (third method)
     *
     * @param idName Resource name
     * @return Resource ID or 0 if not found
     */
    public static int findResourceIdGamma(String idName) {
        try {
            return DownloadComponentManager.getAppContext().getResources().getIdentifier(
                    idName, decodeString(22, 27, 1463), DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Find resource ID by name (fourth method)
     *
     * @param idName Resource name
     * @return Resource ID or 0 if not found
     */
    public static int findResourceIdOther(String idName) {
        try {
            return DownloadComponentManager.getAppContext().getResources().getIdentifier(
                    idName, decodeString(27, 32, 5586), DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Find resource ID for app context
     *
     * @param idName Resource name
     * @return Resource ID or 0 if not found
     */
    public static int findResourceIdForAppContext(String idName) {
        // Delegates to the context-based lookup. A null app context ends in that method's
        // exception handler and returns 0.
        return findResourceIdInContext(DownloadComponentManager.getAppContext(), idName);
    }

    /**
     * Find resource ID in app package
     *
     * @param idName Resource name
     * @return Resource ID or 0 if not found
     */
    public static int findResourceIdInAppPackage(String idName) {
        try {
            // The inner method already catches its own errors. This outer catch covers
            // getAppContext() returning null.
            return findResourceIdInGivenPackage(idName, DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Find resource ID in specific package
     *
     * @param idName Resource name
     * @param packageName Package name
     * @return Resource ID or 0 if not found
     */
    public static int findResourceIdWithPackage(String idName, String packageName) {
        try {
            // Unlike the other finders, this one searches the given package instead of the app's
            // own package.
            return DownloadComponentManager.getAppContext().getResources().getIdentifier(
                    idName, decodeString(32, 36, 6027), packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Find resource ID in given context
     *
     * @param context Application context
     * @param idName Resource name
     * @return Resource ID or 0 if not found
     */
    public static int findResourceIdInContext(Context context, String idName) {
        try {
            // Uses the given context's resources and package, not the global app context.
            return context.getResources().getIdentifier(idName, decodeString(0, 6, 2426), context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Find resource ID in specific package
     *
     * @param idName Resource name
     * @param packageName Package name
     * @return Resource ID or 0 if not found
     */
    public static int findResourceIdInGivenPackage(String idName, String packageName) {
        try {
            return DownloadComponentManager.getAppContext().getResources().getIdentifier(
                    idName, decodeString(12, 20, 3644), packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    private static short[] stringTable = {2313, 2318, 2312, 2323, 2324, 2333, 5358, 5347, 5371, 5357, 5367, 5366, 3672, 3662, 3677, 3659, 3677, 3678, 3664, 3673, 2983, 2986, 1476, 1475, 1486, 1499, 1490, 5553, 5565, 5566, 5565, 5536, 6122, 6143, 6143, 6137};
    /**
     * Characters from [start, end) of the table, each XORed with key. Ranges are fixed per caller
     * and must stay within the 36 entries.
     */
    private static String decodeString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char)(stringTable[start + i] ^ key);
        }
        return new String(result);
    }
}
