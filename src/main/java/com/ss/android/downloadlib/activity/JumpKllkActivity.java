/*
 * Reads a package name, a download id, a dialog flag and a URL from the launching intent and
 * passes them to DownloadJumper. The activity finishes as soon as the jump no longer needs a host.
 * It also closes at once, after logging a warning, when the intent or its required extras are
 * missing, and again whenever it is paused.
 */
package com.ss.android.downloadlib.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.appsetting.DownloadJumper;
import com.ss.android.downloadlib.log.DownloadLogger;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;

public class JumpKllkActivity extends TTDelegateActivity {

    @Override
    public void jumpToTarget() {
        String packageName;
        long downloadId;
        boolean isShowDialog;
        String downloadUrl;
        Intent intent = getIntent();
        if (getIntent() == null) {
            DownloadLogger.getInstance().logWarning(decode(0,20,8984));
            AppInstallHelper.finishActivity(this);
            return;
        } else {
            packageName = intent.getStringExtra(decode(20,21,4044));
            downloadId = intent.getLongExtra(decode(21,23,1293), 0);
            // A zero id is also what getLongExtra returns when the extra is absent, so a missing
            // id and an explicit 0 are both rejected.
            if (TextUtils.isEmpty(packageName) || downloadId == 0) {
                DownloadLogger.getInstance().logWarning(decode(23,47,8325));
                AppInstallHelper.finishActivity(this);
                return;
            }
            isShowDialog = intent.getBooleanExtra(decode(47,49,1046), false);
            downloadUrl = intent.getStringExtra(decode(49,51,7222));
        }
        // The URL route runs only when the flag is set and a URL is present. Otherwise the shared
        // JSON config decides whether to show a dialog, and only the value 1 enables it; a missing
        // key reads as 0.
        if (isShowDialog & !TextUtils.isEmpty(downloadUrl)) {
            DownloadJumper.jumpWithUrl(this, packageName, downloadId, downloadUrl, true);
            AppInstallHelper.finishActivity(this);
        } else {
            int showDialogBeforeOpen = DownloadConfigHolder.getJsonConfig().optInt(decode(51,53,9252), 0);
            DownloadJumper.jump(this, packageName, downloadId, showDialogBeforeOpen == 1);
            // When a dialog was requested the activity stays open so the dialog has a host;
            // onPause closes it later.
            if (showDialogBeforeOpen != 1) {
                AppInstallHelper.finishActivity(this);
            }
        }
    }

    /**
     * Finishing on pause means the activity never stays behind whatever the jump opened.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppInstallHelper.finishActivity(this);
    }

    private static short[] decodeStrings = {9072, 9081, 9078, 9084, 9076, 9085, 9041, 9078, 9068, 9085, 9078, 9068, 9016, 9073, 9067, 9016, 9078, 9069, 9076, 9076, 4028, 1380, 1385, 8418, 8416, 8433, 8405, 8420, 8422, 8430, 8420, 8418, 8416, 8357, 8426, 8439, 8357, 8428, 8417, 8357, 8428, 8438, 8357, 8427, 8432, 8425, 8425, 1138, 1146, 7252, 7261, 9285, 9286};

    // Decodes an XOR-obfuscated string from decodeStrings.
    private static String decode(int start, int end, int key) {
        // The result has end - start chars, taken from indexes start through end - 1, and end
        // below start throws NegativeArraySizeException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i ++) {
            chars[i] = (char) (decodeStrings[start + i] ^ key);
        }
        return new String(chars);
    }
}
