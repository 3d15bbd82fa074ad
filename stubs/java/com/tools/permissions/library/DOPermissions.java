/*
 * Stand-in for com.tools.permissions.library.DOPermissions, a permission helper no registry
 * serves: it asks the platform whether each permission is granted.
 */
package com.tools.permissions.library;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class DOPermissions {

    private static final DOPermissions INSTANCE = new DOPermissions();

    public static DOPermissions getInstance() {
        return INSTANCE;
    }

    /** True when every permission given is granted to the app. */
    public boolean checkPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
