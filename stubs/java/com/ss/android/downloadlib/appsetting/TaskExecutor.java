/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): runs an AsyncTask on
 * the shared pool.
 */
package com.ss.android.downloadlib.appsetting;

import android.os.AsyncTask;

public class TaskExecutor {
    @SuppressWarnings("unchecked")
    public static void execute(AsyncTask task, Object[] params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
