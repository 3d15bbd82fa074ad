/*
 * Persists ad models in a private SharedPreferences file, one entry per model, with the decimal
 * model id as the key and the model's JSON as the value. loadAll reads every entry back into a
 * map. saveModels and removeModels queue their edits on the background executor and commit them
 * with apply, so writes finish after those methods return. Access goes through a single shared
 * instance.
 */
package com.ss.android.downloadlib.addownload.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.BackgroundExecutor;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdDownloadTracker {
    /**
     * Opened through the context held by DownloadConfigHolder on every call, so that context must
     * be set before any tracker method runs.
     */
    private SharedPreferences getPreferences() {
        return DownloadConfigHolder.getContext().getSharedPreferences(decode(0, 20, 3681), Context.MODE_PRIVATE);
    }

    @NonNull
    public ConcurrentHashMap<Long, AdModel> loadAll() {

        ConcurrentHashMap<Long, AdModel> data = new ConcurrentHashMap<>();
        SharedPreferences sharedPreferences = getPreferences();
        Map<String, ?> maps = sharedPreferences.getAll();
        if (maps == null) {
            return data;
        }
        Iterator<?> iterator = maps.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
            // Each entry is parsed on its own: a non-numeric key or invalid model JSON is printed
            // and skipped, so one bad entry does not stop the load. Keys of 0 or below and null
            // models are also dropped.
            try {
                if (entry.getValue() == null) {
                    continue;
                }
                long key = Long.valueOf(entry.getKey());
                AdModel model = AdModel.fromJson(new JSONObject(String.valueOf(entry.getValue())));
                if (key > 0 && model != null) {
                    data.put(key, model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Wraps one model in a list so single saves take the same path as batches.
     */
    public void saveModel(AdModel model) {
        Collection<AdModel> data = new ArrayList<>();
        data.add(model);
        saveModels(data);
    }

    /**
     * The emptiness check and the enqueue run under the tracker's lock, but the write happens
     * later on the executor. That write iterates the very collection the caller passed, so it must
     * not be changed afterwards. Null models and models with id 0 are skipped, which matches
     * loadAll ignoring keys of 0 or below.
     */
    public void saveModels(Collection<AdModel> data) {
        synchronized (this) {
            if (data == null || data.isEmpty()) {
                return;
            }
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences.Editor editor = AdDownloadTracker.this.getPreferences().edit();
                    for (AdModel adModel : data) {
                        if (adModel == null || adModel.getId() == 0) {
                            continue;
                        }
                        editor.putString(String.valueOf(adModel.getId()), adModel.toJson().toString());
                    }
                    // apply updates the in-memory preferences immediately and writes to disk
                    // asynchronously, without reporting failures.
                    editor.apply();
                }
            }, true);
        }
    }

    /**
     * Keys must be the decimal id strings that saveModels writes; removing a key that is absent
     * has no effect. A null or empty list returns before anything is queued.
     */
    public void removeModels(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = AdDownloadTracker.this.getPreferences().edit();
                for (String id : ids) {
                    editor.remove(id);
                }
                editor.apply();
            }
        }, true);
    }

    private AdDownloadTracker() {
    }

    public static class InstanceHolder {
        private static AdDownloadTracker instance = new AdDownloadTracker();

        public static AdDownloadTracker getInstance() {
            return instance;
        }
    }

    public static AdDownloadTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    private static short[] encodedTable = {
            3602,
            3601,
            3646,
            3584,
            3589,
            3646,
            3589,
            3598,
            3606,
            3599,
            3597,
            3598,
            3584,
            3589,
            3646,
            3588,
            3607,
            3588,
            3599,
            3605
    };

    /**
     * Same range-and-XOR string builder as in the cache, applied to this class's own table.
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
