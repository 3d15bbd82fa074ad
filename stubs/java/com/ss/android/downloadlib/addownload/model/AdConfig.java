/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the compliance record
 * of an ad's app (developer, version, privacy policy, permissions), kept under one key.
 */
package com.ss.android.downloadlib.addownload.model;

import android.util.Pair;
import java.util.ArrayList;
import java.util.List;

public class AdConfig {
    public long id;
    public long adId;
    public String url;
    public String versionName;
    public String developer;
    public String privacyUrl;
    public String descUrl;
    public String versionCode;
    public List<Pair<String, String>> permissions = new ArrayList<>();

    public AdConfig() {
    }

    // The key of a record: its log id when there is one, else the ad id.
    public static long create(long logId, long adId) {
        return logId > 0 ? logId : adId;
    }

    public long getId() {
        return create(id, adId);
    }
}
