/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the host's permission
 * and file hooks, here answered by the platform.
 */
package com.ss.android.download.api.config;

import android.content.Context;
import android.content.pm.PackageManager;
import java.io.File;
import org.json.JSONObject;

public class PermissionConfig {
    public boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void renameFile(String packageName, String oldPath, File target, JSONObject extra) {
        new File(oldPath).renameTo(target);
    }
}
