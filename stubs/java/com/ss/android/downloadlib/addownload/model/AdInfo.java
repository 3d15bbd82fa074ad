/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the compliance record
 * as the dialog and pages read it.
 */
package com.ss.android.downloadlib.addownload.model;

import android.util.Pair;
import java.util.List;

public class AdInfo {
    public long id;
    public String appName;
    public String appVersion;
    public String appDeveloper;
    public String privacyUrl;
    public List<Pair<String, String>> permissions;

    public AdInfo(AdConfig config, String appName) {
        this.id = config.adId;
        this.appName = appName;
        this.appVersion = config.versionName;
        this.appDeveloper = config.developer;
        this.privacyUrl = config.privacyUrl;
        this.permissions = config.permissions;
    }
}
