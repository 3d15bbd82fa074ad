/*
 * Stand-in for the plugin framework's event reporter (com.bytedance.pangle, not served): events
 * go to the log.
 */
package com.bytedance.pangle.report;

import android.util.Log;

import org.json.JSONObject;

public final class ReportHelper {

    public static final String eventName = "zip_rewrite";
    private static final ReportHelper INSTANCE = new ReportHelper();

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    public void report(String event, JSONObject category, JSONObject metrics, JSONObject extra) {
        Log.i("ReportHelper", event + " " + category + " " + metrics + " " + extra);
    }

    /** The result codes reported for the two rewrite modes. */
    public static final class ReportType {
        public static final int mode1SuccessCode = 1100;
        public static final int mode1FailureCode = 1101;
        public static final int mode2SuccessCode = 1200;
        public static final int mode2FailureCode = 1201;
    }
}
