/*
 * Runs a configuration request once on its own thread and spreads the response into shared
 * settings. run gets an AuthInfo and asks ConfigLoader for configuration. It tells the callback
 * host's handler when the static result code is not 1. It then copies an enable flag, a numeric
 * interval and two boolean switches from the result into ErrorLogger4, SharedPreferences and
 * static fields. Last, it publishes the AuthInfo to MapConstants and MainThreadRunner and
 * interrupts itself; any exception is logged and also ends in interrupt.
 */
package app.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import org.json.JSONObject;

public final class ConfigFetchThread extends Thread {
    public final Context context;
    public final MapDelegate callbackHost;
    private static short[] encodedStrings = {
            -20770, -20776, -23282, -23283, -23293, -23286, -25428, -19298, -19298, -19228, -19308, -19298,
            -19301, -19302, -19985, -19974, -19987, -19978, -19984, -19973, -20032, -19973, -19970, -19994,
            -17069, -17034, -17054, -17049, -17038, -17053, -17086, -17049, -17038, -17049, -17081, -17051,
            -17038, -17041, -17040, -17053, -17085, -17048, -17049, -17052, -17046, -17053, -19971, -19983,
            -20003, -20020, -19976, -20007, -20016, -20007, -20005, -20003, -20024, -20007, -19979, -20015,
            -20020, -19973, -19984, -19985, -20023, -20018, -20006, -20003, -20001, -20007, -19990, -20011,
            -20007, -20021, -24951, -24910, -24959, -24938, -24958, -24931
    };

    public ConfigFetchThread(Context context, MapDelegate callback) {
        this.context = context;
        this.callbackHost = callback;
    }

    @Override
    public final void run() {
        // Three JSON key names read from the XORed table; the third names the interval value.
        String overlayKey = decryptString(0, 2, -20815);
        String sessionKey = decryptString(2, 6, -23185);
        String intervalKey = decryptString(6, 7, -25384);
        try {
            // The config holder is initialized with the context before the request is made.
            ConfigHolder.Holder.INSTANCE.init(this.context);
            AuthInfo authInfo = ErrorLogger4.getLogger();
            ConfigLoader.ConfigResult configResult = ConfigLoader.requestConfig(this.context, authInfo, decryptString(7, 14, -19281), null, null, null);
            // resultCode is a static field read after the request. A value other than 1 posts
            // message 2, with the result's message as obj when present, and processing then
            // carries on with whatever the result holds.
            if (ConfigLoader.resultCode != 1) {
                Message message = this.callbackHost.getHandler().obtainMessage();
                message.what = 2;
                if (configResult.message != null) {
                    message.obj = configResult.message;
                }
                this.callbackHost.getHandler().sendMessage(message);
            }
            if (configResult.options != null) {
                ErrorLogger4.getLogger().enabledFlag = configResult.options.enabled ? 1 : 0;
            }
            JSONObject resultJson = configResult.json;
            if (resultJson != null) {
                // Falls back to MapConstants.defaultInterval when the key is absent; the value is
                // written to preferences in either case.
                int interval = MapConstants.defaultInterval;
                if (resultJson.has(intervalKey)) {
                    interval = resultJson.getInt(intervalKey);
                }
                PrefsHolder.ensureInstance();
                String spKey = decryptString(14, 24, -20065);
                SharedPreferences.Editor editor = PrefsHolder.prefs.edit();
                editor.putInt(spKey, interval);
                // commit writes synchronously on this worker thread.
                editor.commit();
                if (resultJson.has(sessionKey)) {
                    // The switch is parsed with false as its default. If prefs is null the save is
                    // skipped, but e.Settings2.enabled is still set.
                    boolean enabled = ConfigLoader.parseBool(resultJson.getString(sessionKey), false);
                    PrefsHolder.ensureInstance();
                    SharedPreferences prefs = PrefsHolder.prefs;
                    if (prefs != null) {
                        prefs.edit().putBoolean(decryptString(24, 46, -17146), enabled).commit();
                    }
                    e.Settings2.enabled = enabled;
                }
                if (resultJson.has(overlayKey)) {
                    MapConstants.flagEnabled = ConfigLoader.parseBool(resultJson.getString(overlayKey), false);
                }
            }
            // Reached only when nothing was thrown, so after a failure MapConstants.authInfo and
            // the MainThreadRunner listener stay unchanged.
            MapConstants.authInfo = authInfo;
            MainThreadRunner.addListener(authInfo);
            // Sets the interrupt flag on this thread just before run returns.
            interrupt();
        } catch (Throwable th) {
            interrupt();
            ErrorLogger2.logError(decryptString(46, 74, -20036), decryptString(74, 80, -24860), th);
            th.printStackTrace();
        }
    }

    private static String decryptString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(result);
    }
}
