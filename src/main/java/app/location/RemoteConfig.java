package app.location;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The location engine's settings that the service's remote config may change, with their
 * defaults: the fingerprint cache (on, entries valid for a day, the share of matching access
 * points a fix needs), the address pushes (a new address only beyond threshold metres and
 * retryLimit seconds), and the switches. PrefsConfigCallback hands each section of a config
 * reply to an apply method, which sets the fields and keeps them with the editor;
 * loadSettings reads them back in a new process.
 */
public final class RemoteConfig {
    public static boolean cacheEnabled = true;
    public static boolean preloadEnabled = false;
    public static long cacheTtlMs = 24 * 60 * 60 * 1000L;
    public static double bonusSentinel = 0.618;
    /** Set once this process has asked for the remote config. */
    public static boolean ready = false;
    public static int threshold = 100;
    public static int retryLimit = 30;
    public static boolean bannerEnabled = true;
    public static boolean featureEnabled = false;
    public static boolean hasBlockedApp = false;
    public static boolean sdkDisabled = false;
    public static boolean fastPathEnabled = true;
    public static boolean fallbackEnabled = false;
    /** Whether requests use the one default host rather than a primary and a backup. */
    public static boolean defaultHost = true;

    /** Whether a fix cached at the given time is young enough to be used. */
    public static boolean isCacheValid(long time) {
        return System.currentTimeMillis() - time < cacheTtlMs;
    }

    /** Reads the settings an earlier config reply left in the callback's preferences. */
    public static void loadSettings(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PrefsConfigCallback.decode(0, 4, 492), 0);
        featureEnabled = prefs.getBoolean("featureEnabled", featureEnabled);
        sdkDisabled = prefs.getBoolean("sdkDisabled", sdkDisabled);
        preloadEnabled = prefs.getBoolean("preloadEnabled", preloadEnabled);
        fastPathEnabled = prefs.getBoolean("fastPathEnabled", fastPathEnabled);
        cacheEnabled = prefs.getBoolean("cacheEnabled", cacheEnabled);
        cacheTtlMs = prefs.getLong("cacheTtlMs", cacheTtlMs);
        threshold = prefs.getInt("threshold", threshold);
        retryLimit = prefs.getInt("retryLimit", retryLimit);
        bannerEnabled = prefs.getBoolean("bannerEnabled", bannerEnabled);
        hasBlockedApp = prefs.getBoolean("hasBlockedApp", hasBlockedApp);
        defaultHost = prefs.getBoolean("defaultHost", defaultHost);
    }

    /** The reply's own switch turns the SDK's optional features on or off. */
    public static void applyBaseConfig(ConfigLoader.ConfigResult result, SharedPreferences.Editor editor) {
        featureEnabled = result != null && result.options != null && result.options.enabled;
        editor.putBoolean("featureEnabled", featureEnabled);
    }

    /** {"prefetch": {"preload": bool, "fastPath": bool, "disabled": bool}} */
    public static void loadPrefetchConfig(Context context, JSONObject data, SharedPreferences.Editor editor) {
        JSONObject section = data.optJSONObject("prefetch");
        if (section == null) {
            return;
        }
        preloadEnabled = section.optBoolean("preload", preloadEnabled);
        fastPathEnabled = section.optBoolean("fastPath", fastPathEnabled);
        sdkDisabled = section.optBoolean("disabled", sdkDisabled);
        editor.putBoolean("preloadEnabled", preloadEnabled).putBoolean("fastPathEnabled", fastPathEnabled)
                .putBoolean("sdkDisabled", sdkDisabled);
    }

    /** {"cache": {"enabled": bool, "ttl": seconds}} */
    public static void applyCacheConfig(JSONObject data, SharedPreferences.Editor editor) {
        JSONObject section = data.optJSONObject("cache");
        if (section == null) {
            return;
        }
        cacheEnabled = section.optBoolean("enabled", cacheEnabled);
        cacheTtlMs = section.optLong("ttl", cacheTtlMs / 1000L) * 1000L;
        editor.putBoolean("cacheEnabled", cacheEnabled).putLong("cacheTtlMs", cacheTtlMs);
    }

    /** {"address": {"distance": metres, "interval": seconds}} */
    public static void applyThresholdConfig(JSONObject data, SharedPreferences.Editor editor) {
        JSONObject section = data.optJSONObject("address");
        if (section == null) {
            return;
        }
        threshold = section.optInt("distance", threshold);
        retryLimit = section.optInt("interval", retryLimit);
        editor.putInt("threshold", threshold).putInt("retryLimit", retryLimit);
    }

    /** {"push": {"enabled": bool}}: whether the service pushes addresses to its clients. */
    public static void applySleepConfig(JSONObject data, SharedPreferences.Editor editor) {
        JSONObject section = data.optJSONObject("push");
        if (section == null) {
            return;
        }
        bannerEnabled = section.optBoolean("enabled", bannerEnabled);
        editor.putBoolean("bannerEnabled", bannerEnabled);
    }

    /** {"update": {"ready": bool}}: false asks for the config again in the next process. */
    public static void applyUpdateConfig(JSONObject data, SharedPreferences.Editor editor) {
        JSONObject section = data.optJSONObject("update");
        if (section != null && !section.optBoolean("ready", true)) {
            ready = false;
        }
    }

    /** {"log": {"cacheBonus": share}}: the share of matching access points a cached fix needs. */
    public static void applyLogConfig(JSONObject data, SharedPreferences.Editor editor) {
        JSONObject section = data.optJSONObject("log");
        if (section != null) {
            bonusSentinel = section.optDouble("cacheBonus", bonusSentinel);
        }
    }

    /** {"debug": {"blockedApp": bool}}: a mock-location app is installed. */
    public static void applyDebugConfig(JSONObject data, SharedPreferences.Editor editor) {
        JSONObject section = data.optJSONObject("debug");
        if (section == null) {
            return;
        }
        hasBlockedApp = section.optBoolean("blockedApp", hasBlockedApp);
        editor.putBoolean("hasBlockedApp", hasBlockedApp);
    }

    /** {"endpoint": {"default": bool}} */
    public static void applyEndpointConfig(JSONObject data, SharedPreferences.Editor editor) {
        JSONObject section = data.optJSONObject("endpoint");
        if (section == null) {
            return;
        }
        defaultHost = section.optBoolean("default", defaultHost);
        editor.putBoolean("defaultHost", defaultHost);
    }
}
