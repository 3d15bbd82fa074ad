/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.download.api.monitor;

public class ExceptionHandler {
    public ExceptionHandler() {
    }
    public void e(Exception p0, String p1) { }
    public void handle(Throwable p0, String p1) { }
    public void handleException(Exception p0, String p1) { }
}
