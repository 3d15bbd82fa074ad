/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the invisible activity
 * the library starts to show its compliance dialog, detail page, prompts and the install of a
 * downloaded file; what to do comes in the starting intent.
 */
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.ss.android.downloadad.api.model.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity;
import com.ss.android.downloadlib.addownload.compliance.AppInfoDialog;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;

public class TTDelegateActivity extends Activity {
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_ID = "id";
    static final String EXTRA_TEXTS = "texts";
    static final int TYPE_COMPLIANCE = 1;
    static final int TYPE_DETAIL = 2;
    static final int TYPE_INSTALL = 3;
    static final int TYPE_PROMPT = 4;

    public TTDelegateActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jumpToTarget();
    }

    public void jumpToTarget() {
        Intent intent = getIntent();
        long id = intent.getLongExtra(EXTRA_ID, 0);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_COMPLIANCE:
                AppInfoDialog dialog = new AppInfoDialog(this, id);
                dialog.setOnDismissListener(d -> finish());
                dialog.show();
                break;
            case TYPE_DETAIL:
                AppDetailInfoActivity.start(this, id);
                finish();
                break;
            case TYPE_INSTALL:
                AppInstallHelper.installFromDownloadId(this, (int) id, false);
                finish();
                break;
            case TYPE_PROMPT:
                String[] texts = intent.getStringArrayExtra(EXTRA_TEXTS);
                new AlertDialog.Builder(this).setMessage(texts[0])
                    .setPositiveButton(texts[1], (d, w) -> finish())
                    .setNegativeButton(texts[2], (d, w) -> finish())
                    .setOnCancelListener(d -> finish())
                    .show();
                break;
            default:
                finish();
        }
    }

    private static void start(int type, long id, String... texts) {
        Context context = DownloadConfigHolder.getContext();
        Intent intent = new Intent(context, TTDelegateActivity.class)
            .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_ID, id).putExtra(EXTRA_TEXTS, texts)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchInstall(AdDownloadModel model) {
        start(TYPE_INSTALL, model instanceof AdEventModel ? ((AdEventModel) model).getDownloadId() : 0);
    }

    public static void startComplianceDialog(long id) {
        start(TYPE_COMPLIANCE, id);
    }

    public static void startDetailPage(AdModel model, String tag) {
        start(TYPE_DETAIL, model.getId());
    }

    public static void startCompliancePrompt(AdModel model, String message, String title, String positive, String negative) {
        start(TYPE_PROMPT, model.getId(), message, positive, negative);
    }

    public static void startComplianceWithText(AdModel model, String message, String title, String positive, String negative) {
        start(TYPE_PROMPT, model.getId(), message, positive, negative);
    }

    public static void startDownloadPermission(AdModel model, String message, String positive, String negative) {
        start(TYPE_PROMPT, model.getId(), message, positive, negative);
    }

    public static void startDownloadPrompt(AdModel model) {
        Context context = DownloadConfigHolder.getContext();
        start(TYPE_PROMPT, model.getId(), model.getAppName(), context.getString(android.R.string.ok),
            context.getString(android.R.string.cancel));
    }

    public static void startDownloadPromptWithInfo(AdModel model, String message, String positive, String negative) {
        start(TYPE_PROMPT, model.getId(), message, positive, negative);
    }
}
