/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.addownload.handler;

public class AdActionCallback {
    public AdActionCallback() {
    }
    public void onAction(com.ss.android.downloadad.api.model.AdModel p0) { }
    public void onActionDone(com.ss.android.downloadad.api.model.AdModel p0) { }
    public void onNotHandled(com.ss.android.downloadad.api.model.AdModel p0) { }
}
