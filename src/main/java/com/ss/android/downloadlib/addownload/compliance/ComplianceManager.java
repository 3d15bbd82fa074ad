/*
 * Decides whether an ad download must pass a compliance dialog before it starts, and whether an
 * ad's deep link may be opened. startComplianceFlow reads a log id from the model's log extra
 * JSON. If AdInfoCache already holds a config for that log id and ad id, it shows the dialog at
 * once. Otherwise it runs a background URL check through UrlCheckCallback, whose Boolean result
 * either opens the dialog or resumes the download via continueDownload. parseConfig turns a server
 * response into an AdConfig, caches it and preloads its image, and every string constant comes
 * from decode over a short table.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.AdDownloadCoordinator;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.DownloadTaskHandler;
import com.ss.android.downloadlib.addownload.model.AdConfig;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadInfo;
import com.ss.android.downloadlib.appsetting.BackgroundTask;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.log.DownloadLogger;

import java.lang.ref.SoftReference;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplianceManager {

    /**
     * Holder idiom: the single instance is created when InstanceHolder is first loaded, which the
     * JVM does once, on the first getInstance call.
     */
    public static class InstanceHolder {
        private static ComplianceManager instance = new ComplianceManager();
        public static ComplianceManager getInstance(){
            return instance;
        }
    }
    /**
     * Activity passed in by setActivity; it is held softly so the manager does not keep the
     * Activity alive, and getActivity clears it.
     */
    private SoftReference<Activity> activity;

    public static ComplianceManager getInstance(){
        return InstanceHolder.getInstance();
    }

    private ComplianceManager(){}

    public void setActivity(Activity activity) {
        this.activity = new SoftReference<>(activity);
    }

    /**
     * Returns the stored Activity and drops the reference, so each value given to setActivity is
     * handed out once; setActivity must run before every getActivity, and the result is null if
     * the Activity was already collected.
     */
    public Activity getActivity() {
        Activity tmp = activity.get();
        activity = null;
        return tmp;
    }

    /**
     * Resumes a download held for compliance: the AdDownloadInfo is rebuilt from AdDownloadCache
     * by the given id, and its download URL is the key for the coordinator's task. When no task
     * exists, nothing starts; error code 11 is reported with the id and an error is logged.
     */
    public void continueDownload(long downloadId) {
        AdDownloadInfo info = AdDownloadCache.getInstance().buildBundle(downloadId);
        DownloadTaskHandler handler = AdDownloadCoordinator.getInstance()
            .getTaskByKey(info.model.getDownloadUrl());
        if (handler != null) {
            handler.startDownload(true, true);
        } else {
            ErrorReporter.reportCode(11, downloadId);
            DownloadLogger.getInstance().logError(decode(421, 447, 1859));
        }
    }

    /**
     * Returns true when the flow takes over the download, either by opening the dialog from a
     * cached config or by starting the asynchronous check. Returns false only when neither a
     * positive log id nor a package name is available to build the check URL.
     */
    public boolean startComplianceFlow(@NonNull AdDownloadInfo info) {
        // Stays 0 when the log extra is empty, unparseable or lacks the key; 0 then still goes
        // into the cache lookup and keeps the log id out of the query.
        long logId = 0;
        long adId = info.id;

        AdConfig config = null;
        if (!TextUtils.isEmpty(info.model.getLogExtra())) {
            try {
                JSONObject extra = new JSONObject(info.model.getLogExtra());
                logId = PackageUtils.getJsonLong(extra, decode(278, 288, 1944));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A parsed value of 0 or below counts as missing and is reported as code 3, but the
            // flow continues and may build the query from the package name alone.
            if (logId <= 0) {
                ErrorReporter.reportCode(3, info);
            }
        } else {
            ErrorReporter.reportCode(9, info);
            DownloadLogger.getInstance().logWarning(decode(288, 319, 3618));
        }

        // Cached configs are keyed by log id and ad id; a hit skips the network check entirely.
        config = AdInfoCache.getInstance().getConfig(logId, adId);
        if (config != null) {
            // Starts loading the config's image before the dialog opens, keyed by the config id
            // and ad id.
            BitmapCache.getInstance().loadBitmap(config.getId(),
                adId, config.url);
            openDelegateActivity(config.getId());
            ErrorReporter.report(decode(319, 341, 6887), info);
            return true;
        }

        // Builds the query string: the log id part only when positive, the package-name part only
        // when non-empty, and the separator only when both are present. For example, logId 0 with
        // a package name yields just the package-name parameter with no separator.
        StringBuilder params = new StringBuilder();
        if (logId > 0) {
            params.append(decode(341, 352, 8735)).append(logId);
        }
        if (!TextUtils.isEmpty(info.model.getPackageName())) {
            if (params.length() > 0) {
                params.append(decode(352, 353, 1258));
            }
            params.append(decode(353, 366, 1633)).append(info.model.getPackageName());
        }

        // An empty query leaves nothing to identify the ad by, so the method falls through to code
        // 6 and returns false.
        if (params.length() > 0) {
            String url = new StringBuilder(decode(366, 421, 4578))
                .append(params.toString()).toString();

            // logId is reassigned above and so is not effectively final; these copies let the
            // anonymous job capture the values.
            final long capturedLogId = logId;
            final long capturedAdId = adId;
            // UrlCheckCallback runs the request for the URL and yields a Boolean, which the
            // chained job then acts on. A true result opens the dialog for the id AdConfig.create
            // returns from the log id and ad id; false calls continueDownload with the ad id as
            // its key.
            BackgroundTask.create(new UrlCheckCallback(this, capturedLogId, capturedAdId), url)
                .then(new BackgroundTask.Job<Boolean, Object>() {
                    @Override
                    public Object apply(Boolean needConfig) {
                        if (needConfig) {
                            openDelegateActivity(AdConfig.create(capturedLogId, capturedAdId));
                            ErrorReporter.report(decode(0, 22, 8023), capturedAdId);
                        } else {
                            continueDownload(capturedAdId);
                        }
                        return null;
                    }
                    // Inside this anonymous job, decode resolves to the job's own table and decode
                    // method, not the outer class's, so the offsets used in apply index this
                    // table.
                    private static short[] encodedTable = {7995, 7975, 7944, 7990, 7975, 7975, 7944, 7987, 7998, 7990,
        7995, 7992, 7984, 7944, 7971, 7973, 7982, 7944, 7972, 7999, 7992, 7968};
                    // XOR-decodes encodedTable[off, end) with the given key
                    private static String decode(int off, int end, int key) {
        char[] out = new char[end - off];
        for (int i = 0; i < end - off; i++) {
            out[i] = (char) (encodedTable[off + i] ^ key);
        }
        return new String(out);
    }
                }).execute();
            // Returns before the background check finishes; the decision is made later in the
            // chained job.
            return true;
        }

        ErrorReporter.reportCode(6, info);
        return false;
    }

    /**
     * Parses a check response into an AdConfig for the given log id and ad id. Only a non-empty
     * data object counts as success. A missing or empty one, malformed JSON, or a permission entry
     * that is not a JSON object (the cast throws) each report code 7 and return false. Missing
     * string fields become empty strings through optString.
     */
    boolean parseConfig(long logId, long adId, String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject(decode(0, 7, 1358));
            if (data != null && data.length() != 0) {
                AdConfig config = new AdConfig();
                config.id = logId;
                config.adId = adId;
                config.url = data.optString(decode(7, 15, 9324));
                config.versionName = data.optString(decode(15, 23, 12));
                config.developer = data.optString(decode(23, 35, 5890));
                config.privacyUrl = data.optString(decode(35, 47, 8613));
                config.descUrl = data.optString(decode(47, 61, 5036));
                config.versionCode = data.optString(decode(61, 71, 8742));
                // Each permission entry becomes a pair of two string fields, appended in array
                // order; a missing array leaves the list as the constructor set it.
                JSONArray perms = data.optJSONArray(decode(71, 82, 6745));
                if (perms != null) {
                    for (int i = 0; i < perms.length(); i++) {
                        JSONObject obj = (JSONObject) perms.get(i);
                        config.permissions.add(new Pair<>(obj.optString(decode(82, 97, 7979)),
                            obj.optString(decode(97, 112, 4396))));
                    }
                }
                // Stores the config in AdInfoCache, which startComplianceFlow reads by log id and
                // ad id through getConfig.
                AdInfoCache.getInstance().putConfig(config);
                BitmapCache.getInstance().loadBitmap(config.getId(),
                    adId, config.url);
                return true;
            } else {
                ErrorReporter.reportCode(7, adId);
                return false;
            }
        } catch (Exception e) {
            DownloadLogger.getInstance().logException(e, decode(112, 147, 2483));
            ErrorReporter.reportCode(7, adId);
            return false;
        }
    }

    /**
     * Delegates to TTDelegateActivity to show the compliance dialog; startComplianceFlow passes
     * either a cached config's id or the id from AdConfig.create.
     */
    public void openDelegateActivity(long logId) {
        TTDelegateActivity.startComplianceDialog(logId);
    }

    /**
     * Returns true only when all of these hold: the model is an ad, the config switch is non-zero,
     * the deep link has a non-empty web URL, and that URL does not fully match the configured
     * pattern. optInt yields 0 for an absent key, so the check is off unless the config sets it.
     * The pattern falls back to a built-in default when its key is absent.
     */
    public boolean shouldBlockDeepLink(DownloadModel model) {
        if (!model.isAd()) {
            return false;
        }
        if (DownloadConfigHolder.getJsonConfig().optInt(decode(147, 168, 6298)) == 0) {
            return false;
        }
        String deepLinkUrl = model.getDeepLink() == null ? null
            : model.getDeepLink().getWebUrl();
        if (TextUtils.isEmpty(deepLinkUrl)) {
            return false;
        }
        String pattern = DownloadConfigHolder.getJsonConfig().optString(decode(168, 190, 3550),
            decode(190, 278, 758));
        // matches() requires the whole URL to match, not just a substring. The pattern is compiled
        // on every call, and a malformed configured pattern throws PatternSyntaxException.
        return !Pattern.compile(pattern).matcher(deepLinkUrl).matches();
    }

    /**
     * Holds every string constant of this class as encoded entries; each decode call names its own
     * slice and key.
     */
    private static short[] encodedTable = {1342, 1327, 1325, 1317, 1327, 1321, 1323, 9221,
        9231, 9219, 9218, 9267, 9241, 9246, 9216, 109, 124, 124, 83, 98, 109, 97, 105, 6002, 5987,
        5985, 5993, 5987, 5989, 5991, 5981, 5996, 5987, 5999, 5991, 8659, 8640, 8663, 8662, 8652,
        8650, 8651, 8698, 8651, 8644, 8648, 8640, 5064, 5065, 5082, 5065, 5056, 5059, 5084, 5065,
        5086, 5107, 5058, 5069, 5057, 5065, 8790, 8777, 8778, 8783, 8773, 8799, 8825, 8787, 8788,
        8778, 6697, 6716, 6699, 6708, 6704, 6698, 6698, 6704, 6710, 6711, 6698, 8027, 8014, 8025,
        8006, 8002, 8024, 8024, 8002, 8004, 8005, 8052, 8005, 8010, 8006, 8014, 4444, 4425, 4446,
        4417, 4421, 4447, 4447, 4421, 4419, 4418, 4467, 4424, 4425, 4447, 4431, 2546, 2519, 2559,
        2499, 2544, 2524, 2526, 2499, 2527, 2522, 2514, 2525, 2512, 2518, 2558, 2514, 2525, 2514,
        2516, 2518, 2497, 2451, 2499, 2514, 2497, 2496, 2518, 2529, 2518, 2496, 2499, 2524, 2525,
        2496, 2518, 6395, 6398, 6341, 6390, 6378, 6341, 6377, 6386, 6389, 6381, 6341, 6395, 6378,
        6378, 6341, 6398, 6387, 6395, 6390, 6389, 6397, 3519, 3514, 3457, 3519, 3506, 3506, 3505,
        3497, 3457, 3497, 3515, 3516, 3457, 3499, 3500, 3506, 3457, 3500, 3515, 3513, 3515, 3494,
        728, 733, 734, 641, 641, 641, 728, 661, 670, 659, 664, 657, 652, 671, 668, 671, 663, 664,
        652, 670, 663, 664, 728, 661, 665, 667, 650, 641, 641, 641, 728, 642, 665, 643, 642, 671,
        663, 665, 646, 663, 657, 659, 728, 661, 665, 667, 729, 642, 659, 642, 644, 671, 645, 729,
        646, 663, 657, 659, 650, 663, 658, 728, 642, 665, 643, 642, 671, 663, 665, 728, 661, 665,
        667, 729, 642, 659, 642, 644, 671, 645, 729, 646, 663, 657, 659, 735, 728, 733, 2043,
        2039, 2038, 2030, 2045, 2026, 2028, 1991, 2033, 2044, 3664, 3655, 3667, 3671, 3655, 3665,
        3670, 3683, 3666, 3666, 3691, 3660, 3652, 3661, 3586, 3653, 3655, 3670, 3694, 3661, 3653,
        3687, 3674, 3670, 3664, 3651, 3586, 3660, 3671, 3662, 3662, 6795, 6807, 6840, 6790, 6807,
        6807, 6840, 6787, 6798, 6790, 6795, 6792, 6784, 6840, 6803, 6805, 6814, 6840, 6804, 6799,
        6792, 6800, 8828, 8816, 8817, 8809, 8826, 8813, 8811, 8768, 8822, 8827, 8738, 1228, 1553,
        1536, 1538, 1546, 1536, 1542, 1540, 1598, 1551, 1536, 1548, 1540, 1628, 4490, 4502, 4502,
        4498, 4497, 4568, 4557, 4557, 4483, 4498, 4498, 4497, 4556, 4493, 4481, 4487, 4483, 4492,
        4487, 4492, 4485, 4491, 4492, 4487, 4556, 4481, 4493, 4495, 4557, 4481, 4503, 4497, 4502,
        4493, 4495, 4487, 4496, 4557, 4483, 4498, 4491, 4557, 4483, 4498, 4498, 4557, 4498, 4489,
        4485, 4541, 4491, 4492, 4484, 4493, 4573, 1840, 1847, 1826, 1841, 1847, 1799, 1836, 1844,
        1837, 1839, 1836, 1826, 1831, 1891, 1835, 1826, 1837, 1831, 1839, 1830, 1841, 1891, 1837,
        1846, 1839, 1839};
    // XOR-decodes encodedTable[off, end) with the given key
    private static String decode(int off, int end, int key) {
        // Each output char is the low 16 bits of a table entry XORed with the key. off must not
        // exceed end and end must not exceed the table length, or array creation or indexing
        // throws.
        char[] out = new char[end - off];
        for (int i = 0; i < end - off; i++) {
            out[i] = (char) (encodedTable[off + i] ^ key);
        }
        return new String(out);
    }
}
