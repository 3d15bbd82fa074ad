/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): a headless fragment
 * that asks for the notification permission and answers NotificationPermissionDialog.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionDialog;

public class PermissionFragment extends Fragment {
    public PermissionFragment() {
    }

    public void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1);
        } else {
            NotificationPermissionDialog.finishCallbacks(NotificationPermissionDialog.areNotificationsEnabled2());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NotificationPermissionDialog.finishCallbacks(grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
