/*
 * Holds one compliance record for a downloadable app, with nested app details, a permission list
 * and an extra code/message pair, and converts it to and from JSON. toJsonString writes every
 * field through putOpt, so null strings and null nested values are left out, while absent nested
 * objects become empty objects. fromJson builds the object through setters using opt lookups, so
 * missing keys fall back to 0, empty strings or the stated defaults. Every parse or write step
 * catches its own exception and logs it, returning a partly filled result instead of throwing. The
 * keys used for writing and for reading are taken from separate slices of the string table.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.log.DownloadLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplianceInfo {

    private long timestamp;
    private String name;
    private String descUrl;
    private String developer;
    private String privacyUrl;
    private String versionName;
    private int versionCode;
    /**
     * Serialised as 1 or 0, and read back as true only when the stored value is exactly 1.
     */
    private boolean enabled;
    private int sdkVersion;
    private int level;
    /**
     * The default of 15 matches the fallback used in fromJson, so a record without this key keeps
     * the same timeout after parsing.
     */
    private int timeout = 15;
    private int mode;
    private ExtraInfo extraInfo;
    private AppInfo appInfo;
    private String appName;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * versionCode and versionName are the only fields with instance getters. The other fields are
     * read only through toJsonString.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public String toString() {
        return toJsonString(this);
    }

    /**
     * Writes the top-level fields in a fixed order, then the nested app and extra objects. The
     * result is always a JSON object string, even when a write fails partway.
     */
    public static String toJsonString(ComplianceInfo complianceInfo) {
        JSONObject rootObject = new JSONObject();
        try {
            rootObject.putOpt(decode(170, 179, 2544),complianceInfo.enabled ? 1 : 0);
            rootObject.putOpt(decode(179, 194, 4113),complianceInfo.sdkVersion);
            rootObject.putOpt(decode(194, 209, 3869),complianceInfo.level);
            rootObject.putOpt(decode(209, 229, 6735),complianceInfo.timeout);
            rootObject.putOpt(decode(229, 242, 9916),complianceInfo.mode);
            rootObject.putOpt(decode(242, 254, 2186),complianceInfo.name);
            rootObject.putOpt(decode(254, 264, 5222),complianceInfo.descUrl);
            rootObject.putOpt(decode(264, 268, 2393),complianceInfo.versionCode);
            rootObject.putOpt(decode(268, 275, 4316),complianceInfo.developer);
            rootObject.putOpt(decode(275, 291, 9022),complianceInfo.timestamp);
            // A null appInfo is written as an empty object rather than being left out, because
            // appInfoToJson never returns null.
            rootObject.putOpt(decode(291, 300, 7044),appInfoToJson(complianceInfo.appInfo));
            rootObject.putOpt(decode(300, 306, 6442),extraInfoToJson(complianceInfo.extraInfo));
            rootObject.putOpt(decode(306, 318, 4475),complianceInfo.appName);
            rootObject.putOpt(decode(318, 327, 4655),complianceInfo.privacyUrl);
            rootObject.putOpt(decode(327, 336, 3208),complianceInfo.versionName);
        } catch (JSONException e) {
            // Fields written before the failing putOpt remain in rootObject; the ones after it are
            // missing from the returned string.
            DownloadLogger.getInstance().logException(e, decode(336, 359, 8007));
        }

        return rootObject.toString();
    }

    /**
     * Never returns null. Invalid JSON yields a fresh instance with timeout 15, enabled false, and
     * appInfo and extraInfo left null, because the exception is thrown before the setters run.
     */
    public static ComplianceInfo fromJson(String complianceInfo) {
        ComplianceInfo info = new ComplianceInfo();
        try {
            JSONObject obj = new JSONObject(complianceInfo);
            // Nested parsing runs first and catches its own errors, so a broken nested object does
            // not stop the top-level fields from being read.
            AppInfo appInfo = parseAppInfo(obj);
            ExtraInfo extraInfo = parseExtraInfo(obj);
            info.setAppInfo(appInfo);
            info.setExtraInfo(extraInfo);
            info.setEnabled(obj.optInt(decode(592, 601, 9732), 0) == 1);
            // optInt gives 0 when the key is missing or its value is not a number, and the same
            // applies to level, mode and versionCode below.
            info.setSdkVersion(obj.optInt(decode(601, 616, 2562)));
            info.setLevel(obj.optInt(decode(616, 631, 7881)));
            info.setTimeout(obj.optInt(decode(631, 651, 440), 15));
            info.setMode(obj.optInt(decode(651, 664, 791)));
            // optString returns an empty string, not null, for a missing key, so a parsed record
            // writes these keys back as empty strings.
            info.setName(obj.optString(decode(664, 676, 4253)));
            info.setDescUrl(obj.optString(decode(676, 686, 6510)));
            info.setVersionCode(obj.optInt(decode(686, 690, 2127)));
            info.setDeveloper(obj.optString(decode(690, 697, 3715)));
            // A missing timestamp becomes 0.
            info.setTimestamp(obj.optLong(decode(697, 713, 6771), 0));
            info.setAppName(obj.optString(decode(713, 725, 1649)));
            info.setPrivacyUrl(obj.optString(decode(725, 734, 7281)));
            info.setVersionName(obj.optString(decode(734, 743, 1471)));
        } catch (Exception e) {
            DownloadLogger.getInstance().logException(e, decode(743, 768, 167));
        }

        return info;
    }

    /**
     * Returns an empty array when the list is null or empty, and putOpt still writes that empty
     * array. A permission with a null name or description loses only that key.
     */
    private static JSONArray toPermissionArray(AppInfo appInfo) throws JSONException {
        JSONArray permissionArray = new JSONArray();
        List<AppInfo.Permission> permissions = AppInfo.getPermissions(appInfo);
        if (permissions != null && permissions.size() > 0) {
            for (AppInfo.Permission permission : permissions) {
                JSONObject permissionJson = new JSONObject();
                permissionJson.putOpt(decode(562, 577, 6255), AppInfo.Permission.getName(permission));
                permissionJson.putOpt(decode(577, 592, 94), AppInfo.Permission.getDescription(permission));
                permissionArray.put(permissionJson);
            }
        }
        return permissionArray;
    }


    /**
     * Returns an empty object for null input. The two long fields are boxed and so are always
     * written, even as 0. functionDesc is kept only in memory and is not emitted here.
     */
    private static JSONObject appInfoToJson(AppInfo appInfo) throws JSONException {
        JSONObject appInfoJson = new JSONObject();
        if (appInfo == null) {
            return appInfoJson;
        }
        appInfoJson.putOpt(decode(428, 436, 8791), AppInfo.getAppName(appInfo));
        appInfoJson.putOpt(decode(436, 448, 7292), AppInfo.getPackageName(appInfo));
        Long updateTime = AppInfo.getUpdateTime(appInfo);
        appInfoJson.putOpt(decode(448, 459, 4160), updateTime);
        Long fileSize = AppInfo.getFileSize(appInfo);
        appInfoJson.putOpt(decode(459, 463, 1492), fileSize);
        appInfoJson.putOpt(decode(463, 477, 1974), AppInfo.getDeveloper(appInfo));
        appInfoJson.putOpt(decode(477, 487, 8174), AppInfo.getAppVersion(appInfo));
        appInfoJson.putOpt(decode(487, 495, 900), AppInfo.getPrivacyUrl(appInfo));
        appInfoJson.putOpt(decode(495, 507, 6823), AppInfo.getPrivacyPolicyUrl(appInfo));
        JSONArray permissions = toPermissionArray(appInfo);
        // Always present in the output, possibly as an empty array.
        appInfoJson.putOpt(decode(507, 518, 7564), permissions);
        appInfoJson.putOpt(decode(518, 541, 7157), AppInfo.getDeveloperUrl(appInfo));
        appInfoJson.putOpt(decode(541, 549, 4418), AppInfo.getPermissionsUrl(appInfo));
        return appInfoJson;
    }

    /**
     * Returns an empty object for null input. The code is always written, even as 0, while a null
     * message is left out.
     */
    private static JSONObject extraInfoToJson(ExtraInfo extraInfo) throws JSONException {
        JSONObject extraInfoJson = new JSONObject();
        if (extraInfo == null) {
            return extraInfoJson;
        }
        Integer code = ExtraInfo.getCode(extraInfo);
        extraInfoJson.putOpt(decode(549, 555, 9030), code);
        extraInfoJson.putOpt(decode(555, 562, 2092), ExtraInfo.getMessage(extraInfo));

        return extraInfoJson;
    }

    /**
     * Always returns a non-null AppInfo. When the nested object is absent, every field keeps its
     * Java default and permissions stays null.
     */
    private static ComplianceInfo.AppInfo parseAppInfo(JSONObject rootObject) {
        ComplianceInfo.AppInfo appInfo = new ComplianceInfo.AppInfo();
        try {
            JSONObject appInfoJson = rootObject.optJSONObject(decode(0, 9, 3083));
            if (appInfoJson == null) {
                return appInfo;
            }
            appInfo.setAppName(appInfoJson.optString(decode(9, 17, 8985)));
            appInfo.setPackageName(appInfoJson.optString(decode(17, 29, 3105)));
            appInfo.setUpdateTime(PackageUtils.getJsonLong(appInfoJson, decode(29, 40, 2302)));
            appInfo.setFileSize(PackageUtils.getJsonLong(appInfoJson, decode(40, 44, 327)));
            appInfo.setDeveloper(appInfoJson.optString(decode(44, 58, 9721)));
            appInfo.setFunctionDesc(appInfoJson.optString(decode(58, 70, 8525)));
            JSONArray permissionsJsonArray = appInfoJson.optJSONArray(decode(70, 81, 2803));
            // With no array, permissions stays null, which toPermissionArray treats the same as an
            // empty list.
            if (permissionsJsonArray != null) {
                List<AppInfo.Permission> permissions = new ArrayList<>();
                parsePermissions(permissionsJsonArray, permissions);
                appInfo.setPermissions(permissions);
            }

            appInfo.setDeveloperUrl(appInfoJson.optString(decode(81, 104, 8489)));
            appInfo.setAppVersion(appInfoJson.optString(decode(104, 114, 6407)));
            appInfo.setPrivacyUrl(appInfoJson.optString(decode(114, 122, 7964)));
            appInfo.setPrivacyPolicyUrl(appInfoJson.optString(decode(122, 134, 9591)));
            appInfo.setPermissionsUrl(appInfoJson.optString(decode(134, 142, 3110)));
        } catch (Exception e) {
            // On failure, the setters that already ran keep their values and the rest keep their
            // defaults.
            DownloadLogger.getInstance().logException(e, decode(142, 170, 16));
        }

        return appInfo;
    }

    /**
     * Returns code 0 and a null message when the nested object is absent; a present object without
     * a message key gives an empty string.
     */
    private static ComplianceInfo.ExtraInfo parseExtraInfo(JSONObject rootObject) {
        // The same key names both the nested object and its int entry.
        String key = decode(389, 395, 2972);
        ComplianceInfo.ExtraInfo info = new ComplianceInfo.ExtraInfo();
        try {
            JSONObject object = rootObject.optJSONObject(key);
            if (object != null) {
                info.setCode(object.optInt(key));
                info.setMessage(object.optString(decode(395, 402, 7321)));
            }
        } catch (Exception e) {
            DownloadLogger.getInstance().logException(e, decode(402, 428, 382));
        }

        return info;
    }

    /**
     * Appends to the caller's list rather than replacing it, and does nothing when either argument
     * is null.
     */
    private static void parsePermissions(JSONArray permissionsJsonArray, List<ComplianceInfo.AppInfo.Permission> permissions) {
        if ((permissionsJsonArray == null) || (permissions == null)) {
            return;
        }

        for (int i = 0; i < permissionsJsonArray.length(); i++) {
            // Entries that are not objects are skipped, so an array such as [{...}, 5, {...}]
            // yields two permissions.
            JSONObject object = permissionsJsonArray.optJSONObject(i);
            if (object != null) {
                ComplianceInfo.AppInfo.Permission permission = new ComplianceInfo.AppInfo.Permission();
                permission.setName(object.optString(decode(359, 374, 163)));
                permission.setDescription(object.optString(decode(374, 389, 5162)));
                permissions.add(permission);
            }
        }
    }

    /**
     * App details nested in a record. The static accessors take the instance as an argument and
     * throw NullPointerException when it is null, so callers check for null first, as
     * appInfoToJson does.
     */
    public static class AppInfo {
        private String appName;
        private String developer;
        private String packageName;
        private long updateTime;
        private long fileSize;
        private String functionDesc;
        private List<Permission> permissions;
        private String developerUrl;
        private String appVersion;
        private String privacyUrl;
        private String privacyPolicyUrl;
        private String permissionsUrl;

        public void setPermissionsUrl(String permissionsUrl) {
            this.permissionsUrl = permissionsUrl;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setPermissions(List<Permission> permissions) {
            this.permissions = permissions;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setDeveloperUrl(String developerUrl) {
            this.developerUrl = developerUrl;
        }

        public void setFunctionDesc(String functionDesc) {
            this.functionDesc = functionDesc;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
        }

        public void setDeveloper(String developer) {
            this.developer = developer;
        }

        public void setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
        }

        public static String getAppName(AppInfo info) {
            return info.appName;
        }

        public static List<Permission> getPermissions(AppInfo info) {
            return info.permissions;
        }

        public static long getUpdateTime(AppInfo info) {
            return info.updateTime;
        }

        public static String getDeveloperUrl(AppInfo info) {
            return info.developerUrl;
        }

        public static String getAppVersion(AppInfo info) {
            return info.appVersion;
        }

        public static String getPackageName(AppInfo info) {
            return info.packageName;
        }

        public static String getDeveloper(AppInfo info) {
            return info.developer;
        }

        public static String getPrivacyUrl(AppInfo info) {
            return info.privacyUrl;
        }

        public static String getPrivacyPolicyUrl(AppInfo info) {
            return info.privacyPolicyUrl;
        }

        public static long getFileSize(AppInfo info) {
            return info.fileSize;
        }

        public static String getPermissionsUrl(AppInfo info) {
            return info.permissionsUrl;
        }

        /**
         * A name/description pair. parsePermissions fills both fields with strings, possibly
         * empty, while instances built elsewhere may leave them null.
         */
        public static class Permission {
            private String name;
            private String description;

            public void setName(String name) {
                this.name = name;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public static String getName(Permission permission) {
                return permission.name;
            }

            public static String getDescription(Permission permission) {
                return permission.description;
            }
        }
    }

    /**
     * A code/message pair. When nothing is parsed, the code defaults to 0 and the message to null.
     */
    public static class ExtraInfo {
        private int code;
        private String message;

        public void setCode(int code) {
            this.code = code;
        }


        public void setMessage(String message) {
            this.message = message;
        }

        public static int getCode(ExtraInfo extraInfo) {
            return extraInfo.code;
        }

        public static String getMessage(ExtraInfo extraInfo) {
            return extraInfo.message;
        }
    }


    /**
     * Short table sliced by decode. Each call reads entries from start up to, but not including,
     * end.
     */
    private static short[] encodedStrings = {};

    // XOR-decodes a slice of the string table.
    private static String decode(final int start, final int end, final int key){
        // The result has end - start characters. Each character is a table entry XORed with the
        // key and truncated to 16 bits.
        final char[] strChar = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            strChar[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(strChar);
    }
}
