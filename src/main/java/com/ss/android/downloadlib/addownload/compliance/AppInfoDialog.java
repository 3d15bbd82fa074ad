/*
 * Shows a cancelable dialog with the name, version, developer and icon of the app tied to a
 * download. It offers links to its permission and privacy screens plus give-up and download
 * actions. The constructor looks up the AdInfo by download id; onCreate dismisses at once when it
 * is missing, and otherwise sets up the window and fills the views in initViews. dismiss is
 * overridden to also finish the host activity, so every path that closes the dialog ends that
 * activity too, including give up, download, cancel and a missing AdInfo. Before opening a detail
 * screen the host is handed to ComplianceManager, which lets AppDetailInfoActivity close it after
 * the user continues the download.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.AdInfo;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.guide.install.ClipImageView;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;

public class AppInfoDialog extends Dialog {
    /**
     * Table of shorts whose slices, each XORed with its own key, give the strings initViews shows,
     * a colour string and the label of the show event.
     */
    private static short[] encoded = {3553, 3553, 28743, 25891, 20984, -747, 21719, 22534, -29742, -2867, 23063, 29099,
            19298, 25836, 28640, 21419, 24335, 20743, 19118, 5852, 5818, 5821, 5818, 5821, 5818, 5821, 32614, 32634,
            32597, 32619, 32634, 32634, 32597, 32622, 32611, 32619, 32614, 32613, 32621, 32597, 32633, 32610, 32613,
            32637};
    private TextView appNameView;
    private TextView versionView;
    private TextView developerView;
    private TextView detailView;
    private TextView privacyView;
    private TextView giveUpView;
    private ClipImageView iconView;
    private LinearLayout downloadLayout;

    /**
     * Null when AdInfoCache has no entry for downloadId; onCreate checks this before any view
     * work.
     */
    private final AdInfo adInfo;
    private final long downloadId;
    /**
     * Host activity: finished on dismiss and used as the launcher of both detail screens.
     */
    private Activity activity;
    /**
     * Set in onCreate from adInfo and sent with every reported event; stays 0 until then.
     */
    private long adId;


    public AppInfoDialog(@NonNull Activity activity, long downloadId) {
        super(activity);
        this.activity = activity;
        this.downloadId = downloadId;
        // Looked up at construction, before onCreate runs, so the null check there covers every
        // later use.
        this.adInfo = AdInfoCache.getInstance().get(downloadId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Ties the host's lifetime to the dialog: closing the dialog always finishes the activity
        // that showed it.
        AppInstallHelper.finishActivity(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dismissing before setContentView closes the dialog before anything is shown and, through
        // dismiss, its host activity as well.
        if (adInfo == null) {
            this.dismiss();
            return;
        }

        // The no-title feature must be requested before setContentView, or the window rejects the
        // request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.ttdownloader_dialog_appinfo);

        Window window = this.getWindow();
        if (window != null) {
            // A transparent window background lets only the layout's own shape show.
            window.setBackgroundDrawableResource(R.drawable.ttdownloader_bg_transparent);
        }
        // The back key and touches outside both cancel; cancel runs through dismiss, so the host
        // is finished and the cancel listener reports the event.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        // adId must be set before initViews, since every click listener it installs reports with
        // it.
        this.adId = adInfo.id;
        this.initViews();
        // Reports the dialog as shown once all views are filled.
        ErrorReporter.report(decode(26, 44, 32522), this.adId);
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {
            private short[] encoded = {3860, 3848, 3879, 3865, 3848, 3848, 3879, 3868, 3857, 3865, 3860, 3863, 3871,
                    3879, 3867, 3865, 3862, 3867, 3869, 3860};

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                ErrorReporter.reportWithRefer(decode(0, 20, 3960), AppInfoDialog.this.adId);
            }

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    private void initViews() {
        this.appNameView = this.findViewById(R.id.tv_app_name);
        this.versionView = this.findViewById(R.id.tv_app_version);
        this.developerView = this.findViewById(R.id.tv_app_developer);
        this.detailView = this.findViewById(R.id.tv_app_detail);
        this.privacyView = this.findViewById(R.id.tv_app_privacy);
        this.giveUpView = this.findViewById(R.id.tv_give_up);
        this.iconView = this.findViewById(R.id.iv_app_icon);
        this.downloadLayout = this.findViewById(R.id.ll_download);
        String defaultText = decode(0, 2, 3532);
        // Each field is passed to PackageUtils.joinStrings together with a fallback string; the
        // developer row uses its own fallback from slice 10..19.
        this.appNameView.setText(PackageUtils.joinStrings(new String[]{adInfo.appName, defaultText}));
        this.versionView.setText(decode(2, 6, 527) + PackageUtils.joinStrings(new String[]{adInfo.appVersion, defaultText}));
        this.developerView.setText(decode(6, 10, 3031) + PackageUtils.joinStrings(new String[]{adInfo.appDeveloper, decode(10, 19, 1155)}));
        // The icon box gets its radius and background before the bitmap callback is registered, so
        // it is styled while the image loads.
        this.iconView.setRoundRadius(PackageUtils.dpToPx(DownloadConfigHolder.getContext(), 8F));
        this.iconView.setBackgroundColor(Color.parseColor(decode(19, 26, 5887)));
        // The icon arrives through BitmapCache keyed by downloadId; a null bitmap leaves the
        // styled box empty and reports code 8 with adId.
        BitmapCache.getInstance().registerCallback(this.downloadId, new BitmapCache.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    AppInfoDialog.this.iconView.setImageBitmap(bitmap);
                } else {
                    ErrorReporter.reportCode(8, AppInfoDialog.this.adId);
                }
            }
        });
        this.detailView.setOnClickListener(new View.OnClickListener() {
            private short[] encoded = {-26596, -26624, -26577, -26607, -26624, -26624, -26577, -26604, -26599, -26607,
                    -26596, -26593, -26601, -26577, -26605, -26596, -26599, -26605, -26597, -26577, -26604, -26603,
                    -26620, -26607, -26599, -26596};

            @Override
            public void onClick(View view) {
                // Stores the host in ComplianceManager first so AppDetailInfoActivity can finish
                // it when the user continues the download there.
                ComplianceManager.getInstance().setActivity(AppInfoDialog.this.activity);
                AppDetailInfoActivity.start(AppInfoDialog.this.activity, AppInfoDialog.this.downloadId);
                ErrorReporter.reportWithRefer(decode(0, 26, -26512), AppInfoDialog.this.adId);
            }

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
        this.privacyView.setOnClickListener(new View.OnClickListener() {
            private short[] encoded = {-29458, -29454, -29475, -29469, -29454, -29454, -29475, -29466, -29461, -29469,
                    -29458, -29459, -29467, -29475, -29471, -29458, -29461, -29471, -29463, -29475, -29454, -29456,
                    -29461, -29452, -29469, -29471, -29445};

            @Override
            public void onClick(View view) {
                // Same hand-off as the detail link, done here before the privacy policy screen
                // opens.
                ComplianceManager.getInstance().setActivity(AppInfoDialog.this.activity);
                AppPrivacyPolicyActivity.start(AppInfoDialog.this.activity, AppInfoDialog.this.downloadId);
                ErrorReporter.reportWithRefer(decode(0, 27, -29566), AppInfoDialog.this.adId);
            }

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
        this.giveUpView.setOnClickListener(new View.OnClickListener() {
            private short[] encoded = {-30708, -30704, -30657, -30719, -30704, -30704, -30657, -30716, -30711, -30719,
                    -30708, -30705, -30713, -30657, -30717, -30708, -30711, -30717, -30709, -30657, -30713, -30711,
                    -30698, -30715, -30699, -30704};

            @Override
            public void onClick(View view) {
                // Because dismiss also finishes the host, giving up closes the whole flow; the
                // event is reported afterwards with the already stored adId.
                AppInfoDialog.this.dismiss();
                ErrorReporter.reportWithRefer(decode(0, 26, -30624), AppInfoDialog.this.adId);
            }

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
        this.downloadLayout.setOnClickListener(new View.OnClickListener() {
            private short[] encoded = {-28073, -28085, -28060, -28070, -28085, -28085, -28060, -28065, -28078, -28070,
                    -28073, -28076, -28068, -28060, -28072, -28073, -28078, -28072, -28080, -28060, -28065, -28076,
                    -28084, -28075, -28073, -28076, -28070, -28065};

            @Override
            public void onClick(View view) {
                // Reports first, then asks ComplianceManager to continue the download for adId,
                // and only then dismisses, which finishes the host activity.
                ErrorReporter.reportWithRefer(decode(0, 28, -28101), AppInfoDialog.this.adId);
                ComplianceManager.getInstance().continueDownload(AppInfoDialog.this.adId);
                AppInfoDialog.this.dismiss();
            }

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
    }

    // Decodes a slice of the XOR-encoded string table.
    private static String decode(int start, int end, int key) {
        // Each output char is one table short XORed with key and narrowed to 16 bits; decode(19,
        // 26, k) returns 7 chars.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
