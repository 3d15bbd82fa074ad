/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): only the members
 * its callers use.
 */
package com.ss.android.downloadlib.install;

public class AppForegroundWatcher {
    private static AppForegroundWatcher instance;
    public void checkForegroundDelayed(com.ss.android.downloadlib.install.DelayedTaskCallback p0, long p1) { }
    public void checkWithDefaultDelay(com.ss.android.downloadlib.install.DelayedTaskCallback p0) { }
    public static com.ss.android.downloadlib.install.AppForegroundWatcher getInstance() {
        if (instance == null) {
            instance = new AppForegroundWatcher();
        }
        return instance;
    }
    public void scheduleWithConfig(com.ss.android.downloadlib.install.DelayedTaskCallback p0) { }
}
