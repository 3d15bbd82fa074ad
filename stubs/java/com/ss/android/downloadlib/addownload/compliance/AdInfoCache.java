/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the compliance
 * records fetched for ads, by key, with the app name from the ad's cached model.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.addownload.model.AdConfig;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdInfo;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdInfoCache {
    private static AdInfoCache instance;
    private final Map<Long, AdConfig> configs = new ConcurrentHashMap<>();

    public static AdInfoCache getInstance() {
        if (instance == null) {
            instance = new AdInfoCache();
        }
        return instance;
    }

    public void putConfig(AdConfig config) {
        configs.put(config.getId(), config);
    }

    public AdConfig getConfig(long logId, long adId) {
        return configs.get(AdConfig.create(logId, adId));
    }

    public AdInfo getAdInfo(long key) {
        AdConfig config = configs.get(key);
        if (config == null) {
            return null;
        }
        AdModel model = AdDownloadCache.getInstance().getAdModel(config.adId);
        return new AdInfo(config, model == null ? null : model.getAppName());
    }

    public AdInfo get(long key) {
        return getAdInfo(key);
    }
}
