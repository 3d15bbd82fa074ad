/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): installed-version
 * lookups and JSON helpers its event reporter uses.
 */
package com.ss.android.downloadlib.appsetting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import org.json.JSONObject;

public class CommonUtils {
    private static PackageInfo installed(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getInstalledVersionCode(Context context, String packageName) {
        PackageInfo info = installed(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    public static String getInstalledVersionName(Context context, String packageName) {
        PackageInfo info = installed(context, packageName);
        return info == null ? null : info.versionName;
    }

    public static String joinStrings(String[] parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                out.append(part);
            }
        }
        return out.toString();
    }

    public static void putJsonSafely(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }
}
