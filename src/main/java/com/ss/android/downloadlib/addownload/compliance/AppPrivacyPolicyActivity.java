/*
 * Shows an app's privacy policy page in a WebView and reports how the user leaves it. start passes
 * a download id in the intent; loadData looks up the AdInfo in AdInfoCache and takes its privacy
 * URL, falling back to a URL from the JSON config when that is empty. initViews wires the back
 * arrow and configures the WebView. It also installs a client that refuses URLs outside two
 * allowed schemes and recovers from a lost render process, strips three named JavaScript
 * interfaces and loads the URL. Without an AdInfo the screen finishes right after setting its
 * layout.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.model.AdInfo;
import com.ss.android.downloadlib.appsetting.AdEventLogger;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;

public class AppPrivacyPolicyActivity extends Activity {
    /**
     * Table of shorts whose slices, each XORed with its own key, give intent keys, JavaScript
     * interface names, a config key, a fallback URL and event labels.
     */
    private static short[] encoded = {5681, 5664, 5664, 5647, 5689, 5694, 5686, 5695, 5647, 5689, 5684, 8329, 8351,
            8347, 8328, 8345, 8338, 8376, 8341, 8322, 8368, 8347, 8332, 8347, 8376, 8328, 8339, 8350, 8349, 8351, 8357,
            6189, 6191, 6191, 6185, 6207, 6207, 6181, 6190, 6181, 6176, 6181, 6200, 6197, 3727, 3725, 3725, 3723, 3741,
            3741, 3719, 3724, 3719, 3714, 3719, 3738, 3735, 3770, 3740, 3727, 3736, 3723, 3740, 3741, 3727, 3714, 760,
            745, 745, 710, 752, 759, 767, 758, 710, 752, 765, 7030, 7027, 6984, 7015, 7013, 7038, 7009, 7030, 7028,
            7022, 6984, 7029, 7030, 7028, 7036, 7010, 7015, 6984, 7010, 7013, 7035, 1734, 1754, 1754, 1758, 1757, 1684,
            1665, 1665, 1757, 1736, 1688, 1667, 1754, 1754, 1741, 1738, 1728, 1667, 1754, 1729, 1757, 1664, 1758, 1757,
            1754, 1743, 1754, 1758, 1664, 1741, 1729, 1731, 1665, 1729, 1740, 1732, 1665, 1743, 1738, 1667, 1754, 1739,
            1754, 1756, 1735, 1757, 1667, 1757, 1735, 1754, 1739, 1665, 1758, 1739, 1756, 1757, 1729, 1728, 1743, 1730,
            1667, 1758, 1756, 1735, 1752, 1743, 1741, 1751, 1667, 1758, 1743, 1737, 1739, 1664, 1734, 1754, 1731, 1730,
            -13081, -13061, -13100, -13078, -13061, -13061, -13100, -13061, -13063, -13086, -13059, -13078, -13080,
            -13070, -13100, -13080, -13081, -13086, -13080, -13088, -13100, -13080, -13081, -13084, -13064, -13074};

    private ImageView backButton;
    private WebView webView;
    /**
     * Taken from the AdInfo in loadData and sent with every reported event.
     */
    private long adId;
    private long downloadId;
    /**
     * Holds the AdInfo privacy URL or, when that is empty, the config value or its built-in
     * default.
     */
    private String url;

    public AppPrivacyPolicyActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ttdownloader_activity_app_privacy_policy);
        // initViews needs url and adId, so it runs only after loadData found the AdInfo.
        if (this.loadData()) {
            this.initViews();
        } else {
            AppInstallHelper.finishActivity(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key is reported with its own label before the normal back handling
        // closes the screen.
        ErrorReporter.reportWithRefer(decode(176, 202, -13173), this.adId);
        super.onBackPressed();
    }

    private void initViews() {
        this.backButton = this.findViewById(R.id.iv_privacy_back);
        this.webView = this.findViewById(R.id.privacy_webview);
        // On-screen back arrow: report the click, then finish this screen only.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            private short[] encoded = {-25496, -25484, -25509, -25499, -25484, -25484, -25509, -25484, -25482, -25491,
                    -25486, -25499, -25497, -25475, -25509, -25497, -25496, -25491, -25497, -25489, -25509, -25497,
                    -25496, -25493, -25481, -25503};

            @Override
            public void onClick(View view) {
                ErrorReporter.reportWithRefer(decode(0, 26, -25596), AppPrivacyPolicyActivity.this.adId);
                AppPrivacyPolicyActivity.this.finish();
            }

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
        WebSettings settings = this.webView.getSettings();
        settings.setDefaultFontSize(16);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript and DOM storage are on so script-driven pages render; password saving and
        // file access are turned off below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets a secure page load insecure subresources instead of having them blocked.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // A wide viewport with overview mode fits the page width to the screen; zoom works by
        // gesture while the on-screen controls stay hidden.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);

        this.webView.setWebViewClient(new WebViewClient() {
            private short[] encoded = {1529, 1509, 1509, 1505, 1842, 1838, 1838, 1834, 1833, -26008, -26046, -26040,
                    -26033, -26018, -26026, -26085, -26032, -26030, -26025, -26025, -26018, -26017, -26085, -26033,
                    -26029, -26018, -26085, -26004, -26018, -26023, -26003, -26030, -26018, -26036, -26085, -26039,
                    -26018, -26027, -26017, -26018, -26039, -26030, -26027, -26020, -26085, -26037, -26039, -26028,
                    -26024, -26018, -26040, -26040, -26085, -26033, -26028, -26085, -26039, -26018, -26024, -26025,
                    -26022, -26030, -26026, -26085, -26026, -26018, -26026, -26028, -26039, -26046, -26091, -26085,
                    -26007, -26018, -26024, -26039, -26018, -26022, -26033, -26030, -26027, -26020, -26091, -26091,
                    -26091, -19250, -19214, -19201, -19270, -19251, -19201, -19208, -19252, -19213, -19201, -19219,
                    -19270, -19224, -19201, -19212, -19202, -19201, -19224, -19213, -19212, -19203, -19270, -19222,
                    -19224, -19211, -19207, -19201, -19223, -19223, -19270, -19207, -19224, -19205, -19223, -19214,
                    -19201, -19202, -19269};

            // True when the URL's scheme is not one the WebView may load.
            private boolean isBlockedScheme(Uri uri) {
                // A URL without a scheme gives null here, which matches neither allowed scheme, so
                // it is blocked too.
                String scheme = uri.getScheme();
                // Returning true from shouldOverrideUrlLoading stops the WebView from loading the
                // URL, so only the two allowed schemes navigate inside the page.
                return !decode(0, 4, 1425).equals(scheme) && !decode(4, 9, 1882).equals(scheme);
            }

            // The request-based callback of API 21 and later and the older string-based one below
            // both apply the same rule.
            @Override
            @TargetApi(21)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return isBlockedScheme(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return isBlockedScheme(Uri.parse(url));
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells the system the app handled the lost renderer, so the app
                // process is not killed; the dead WebView is detached and destroyed because it
                // cannot be used again.
                if (Build.VERSION.SDK_INT >= 26) {
                    // Only the logged message differs between a renderer crash and the system
                    // ending it; the cleanup is the same.
                    if (!detail.didCrash()) {
                        AdEventLogger.log(decode(9, 85, -26053));
                        if (view != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                            view.destroy();
                        }
                        return true;
                    } else {
                        AdEventLogger.log(decode(85, 123, -19302));
                        if (view != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                            view.destroy();
                        }
                        return true;
                    }
                } else {
                    // Below API 26 the default handling applies.
                    return super.onRenderProcessGone(view, detail);
                }
            }

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }
        });
        // Runs before loadUrl, so the first page load happens with the three interfaces already
        // removed.
        this.removeJsInterfaces(this.webView);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Loaded after the client is set, so the scheme rule applies to every navigation the page
        // starts.
        this.webView.loadUrl(this.url);
    }

    /**
     * Launches this screen for download id l, passed as a long intent extra.
     */
    public static void start(Activity activity, long l) {
        Intent intent = new Intent(activity, AppPrivacyPolicyActivity.class);
        intent.putExtra(decode(0, 11, 5712), l);
        activity.startActivity(intent);
    }

    private boolean loadData() {
        // With no such extra the id is 0, and it is then looked up like any other id.
        this.downloadId = this.getIntent().getLongExtra(decode(66, 77, 665), 0);
        AdInfo perm = AdInfoCache.getInstance().getAdInfo(this.downloadId);
        if (perm == null) {
            return false;
        } else {
            this.adId = perm.id;
            this.url = perm.privacyUrl;
            // An empty or null privacy URL falls back to the config; optString returns the default
            // from slice 98..176 when the key is absent.
            if (TextUtils.isEmpty(this.url)) {
                this.url = DownloadConfigHolder.getJsonConfig().optString(decode(77, 98, 6935), decode(98, 176, 1710));
            }

            return true;
        }
    }

    private void removeJsInterfaces(WebView webView) {
        // Any Throwable is swallowed so a failed removal never stops initViews, but the removals
        // after a failing call are skipped.
        try {
            webView.removeJavascriptInterface(decode(11, 31, 8442));
            webView.removeJavascriptInterface(decode(31, 44, 6220));
            webView.removeJavascriptInterface(decode(44, 66, 3822));
        } catch (Throwable ignored) {}
    }

    // Decodes a slice of the XOR-encoded string table.
    private static String decode(int start, int end, int key) {
        // Output has end - start chars, each a table short XORed with key; decode(98, 176, k)
        // returns a 78-char string.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
