/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.impl;

public class DefaultModelHelper extends com.ss.android.download.api.config.DownloadModelHelper {
    public DefaultModelHelper() {
    }
}
