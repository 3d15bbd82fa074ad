/*
 * Keeps process-wide in-memory registries, keyed by a long id, of download models, event configs,
 * controllers and ad models. Ad models are also written to AdDownloadTracker when put or removed,
 * and loadFromStore merges the stored ones back in on a background thread. Lookups scan adModels
 * by package name, download id, URL, or the model id held in a DownloadInfo's extra JSON.
 * buildBundle gathers the three per-id registries into one AdDownloadInfo and fills in defaults
 * where an entry is missing.
 */
package com.ss.android.downloadlib.addownload.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.BackgroundExecutor;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdDownloadCache {
    /**
     * Set only inside the synchronized block, after the merge. It is volatile so the unlocked
     * first check in the background task sees it, which makes later calls to loadFromStore no-ops
     * once one load has finished.
     */
    private volatile boolean loaded = false;

    /**
     * Keyed by DownloadModel.getId(). Filled by addModel and cleared per id by removeTask.
     */
    private final ConcurrentHashMap<Long, DownloadModel> downloadModels = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<Long, DownloadEventConfig> eventConfigs = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<Long, DownloadController> controllers = new ConcurrentHashMap<>();

    /**
     * A concurrent map, so lookups can iterate without locking while putAdModel, removeAdModels
     * and the load change it. Iteration is weakly consistent, so a scan may miss an entry added
     * during it.
     */
    private final ConcurrentHashMap<Long, AdModel> adModels = new ConcurrentHashMap<>();

    /**
     * The load runs on the background executor. Until it finishes, adModels holds only entries
     * added since startup. Stored models are then added only for ids not already in memory.
     */
    public void loadFromStore() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    return;
                }
                // Locks the instance, so it is serialized with putAdModel and removeAdModels.
                synchronized (AdDownloadCache.this) {
                    // Second check under the lock: two queued loads could both pass the first
                    // check, and only one of them may merge.
                    if (loaded) {
                        return;
                    }
                    for (Map.Entry<Long, AdModel> entry : AdDownloadTracker.getInstance().loadAll().entrySet()) {
                        // putIfAbsent keeps a model put in memory before the load ran instead of
                        // replacing it with the stored copy.
                        adModels.putIfAbsent(entry.getKey(), entry.getValue());
                    }
                    loaded = true;
                }
            }
        }, true);
    }

    private AdDownloadCache() {

    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized. Both getInstance methods return this
         * same object.
         */
        private static AdDownloadCache instance = new AdDownloadCache();

        public static AdDownloadCache getInstance() {
            return instance;
        }
    }

    public static AdDownloadCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addModel(DownloadModel model) {
        if (model != null) {
            // Replaces any earlier model with the same id.
            downloadModels.put(model.getId(), model);
            // The deep link takes the model's id and package name so it stays tied to its model. A
            // null deep link is skipped.
            if (model.getDeepLink() != null) {
                model.getDeepLink().setId(model.getId());
                model.getDeepLink().setPackageName(model.getPackageName());
            }
        }
    }

    public void putEventConfig(long id, DownloadEventConfig eventConfig) {
        if (eventConfig != null) {
            eventConfigs.put(id, eventConfig);
        }
    }

    public void putController(long id, DownloadController controller) {
        if (controller != null) {
            controllers.put(id, controller);
        }
    }

    public void putAdModel(AdModel model) {
        // Holding the instance lock makes the memory update and the tracker save one step with
        // respect to the load and removeAdModels. Null models are ignored.
        synchronized (this) {
            if (model != null) {
                adModels.put(model.getId(), model);
                AdDownloadTracker.getInstance().saveModel(model);
            }
        }
    }

    public DownloadModel getModel(long id) {
        return downloadModels.get(id);
    }

    public DownloadEventConfig getEventConfig(long id) {
        return eventConfigs.get(id);
    }

    public DownloadController getController(long id) {
        return controllers.get(id);
    }

    public AdModel getAdModelByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // Linear scan that returns the first match in map order. If several models share a package
        // name, which one is returned is unspecified.
        for (AdModel adModel : adModels.values()) {
            if (adModel != null && packageName.equals(adModel.getPackageName())) {
                return adModel;
            }
        }

        return null;
    }

    /**
     * Returns the live map, not a copy, so changes made through it bypass the tracker.
     */
    public ConcurrentHashMap<Long, AdModel> getAdModels() {
        return adModels;
    }

    public AdModel getAdModel(long id) {
        return adModels.get(id);
    }

    public AdModel getAdModelByDownloadId(int downloadId) {
        for (AdModel adModel : adModels.values()) {
            // Same first-match rule as the package lookup.
            if (adModel != null && adModel.getDownloadId() == downloadId) {
                return adModel;
            }
        }

        return null;
    }

    public void removeAdModels(List<Long> idList) {
        synchronized (this) {
            List<String> stringList = new ArrayList<>();

            // Ids are turned into strings because the tracker removes models by string key. An id
            // that is not in memory is still passed on to the tracker.
            for (long id : idList) {
                stringList.add(String.valueOf(id));
                adModels.remove(id);
            }
            AdDownloadTracker.getInstance().removeModels(stringList);
        }
    }

    public AdModel findAdModel(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }

        // Match by download id
        for (AdModel adModel : adModels.values()) {
            // Tries three keys in order and returns the first hit: download id, then the model id
            // in the extra JSON, then the download URL.
            if (adModel != null && adModel.getDownloadId() == downloadInfo.getId()) {
                return adModel;
            }
        }

        // Then by the model id kept in the download's extra JSON
        String modelJson = downloadInfo.getExtra();
        if (!TextUtils.isEmpty(modelJson)) {
            try {
                JSONObject extras = new JSONObject(modelJson);

                // The JSON key comes from decode. An id of 0 skips the id scan.
                long id = PackageUtils.getJsonLong(extras, decode(0, 5, 2804));
                if (id != 0) {
                    for (AdModel adModel : adModels.values()) {
                        if (adModel != null && adModel.getId() == id) {
                            return adModel;
                        }
                    }

                    // No model with that id; fall back to URL matching below
                    DownloadLogger.getInstance().logWarning(decode(5, 25, 9642));
                }
            } catch (Exception e) {
                // Malformed extra JSON is printed and ignored, so the URL match below still runs.
                e.printStackTrace();
            }
        }

        // Last resort: match by download URL
        for (AdModel adModel : adModels.values()) {
            // TextUtils.equals treats two nulls as equal, so a model with no URL matches a
            // download with no URL.
            if (adModel != null && TextUtils.equals(adModel.getDownloadUrl(), downloadInfo.getUrl())) {
                return adModel;
            }
        }

        return null;
    }

    /**
     * Leaves adModels and the tracker untouched; those are cleared through removeAdModels.
     */
    public void removeTask(long id) {
        downloadModels.remove(id);
        eventConfigs.remove(id);
        controllers.remove(id);
    }

    public AdModel getAdModelByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        for (AdModel adModel : adModels.values()) {
            // Unlike the URL step in findAdModel, an empty url returns null before the scan, so
            // null URLs never match here.
            if (adModel != null && url.equals(adModel.getDownloadUrl())) {
                return adModel;
            }
        }

        return null;
    }

    @NonNull
    public AdDownloadInfo buildBundle(long downloadId) {
        // model may stay null, but eventConfig and controller never do. A missing entry gets a
        // fresh default object on each call, and that default is not stored in the registries.
        AdDownloadInfo bundle = new AdDownloadInfo();
        bundle.id = downloadId;
        bundle.model = getModel(downloadId);
        bundle.eventConfig = getEventConfig(downloadId);
        if (bundle.eventConfig == null) {
            bundle.eventConfig = new DefaultEventConfig();
        }
        bundle.controller = getController(downloadId);
        if (bundle.controller == null) {
            bundle.controller = new DefaultDownloadController();
        }
        return bundle;
    }

    public void updatePackageName(String downloadUrl, String packageName) {
        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(packageName)) {
            for (DownloadModel downloadModel : downloadModels.values()) {
                // Only AdDownloadModel instances are updated; other DownloadModel types with the
                // same URL keep their package name. Every matching model is changed, not just the
                // first.
                if (downloadModel instanceof AdDownloadModel && TextUtils.equals(downloadModel.getDownloadUrl(), downloadUrl)) {
                    ((AdDownloadModel) downloadModel).setPackageName(packageName);
                }
            }
        }
    }

    @NonNull
    public Map<Long, AdModel> updateAdModelsByUrl(String downloadUrl, String packageName) {
        // Returns a new map of the updated models, keyed by id. It is empty when either argument
        // is empty or nothing matches. The objects are changed in memory only and are not saved
        // through the tracker here.
        Map<Long, AdModel> data = new HashMap<>();
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(packageName)) {
            return data;
        }
        for (AdModel adModel : adModels.values()) {
            if (adModel != null && TextUtils.equals(adModel.getDownloadUrl(), downloadUrl)) {
                adModel.setPackageName2(packageName);
                data.put(adModel.getId(), adModel);
            }
        }

        return data;
    }

    /**
     * Source data for decode. Entries 0 to 4 and 5 to 24 are the two slices that findAdModel
     * reads.
     */
    private static short[] encodedTable = {
            2705,
            2700,
            2688,
            2694,
            2709,
            9677,
            9679,
            9694,
            9700,
            9675,
            9694,
            9667,
            9692,
            9679,
            9703,
            9669,
            9678,
            9679,
            9670,
            9704,
            9683,
            9699,
            9668,
            9676,
            9669
    };

    /**
     * Builds a string of length end minus start by XORing each entry of encodedTable from start
     * (inclusive) to end (exclusive) with encKey and casting the result to char. For example,
     * decode(0, 5, key) yields five chars from entries 0 to 4. An end past the table throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String decode(int start, int end, int encKey) {
        int length = end - start;
        char[] cs = new char[length];
        int k = start;
        while (k < end) {
            int encVal = encodedTable[k];
            int decoded = encKey ^ encVal;
            char c = (char) decoded;
            int i = k - start;
            cs[i] = c;
            ++k;
        }
        return new String(cs);
    }
}
