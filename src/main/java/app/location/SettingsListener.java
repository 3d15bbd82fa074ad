/*
 * Each lookup method takes the caller's map, so the cache map belongs to the caller; the instance
 * holds only the rules given at construction and the Settings2 that applyConfig sets.
 */
package app.location;

import java.util.LinkedHashMap;

/**
 * The reply cache of one kind of request: replies kept under their request key, looked up by
 * equal key.
 */
public class SettingsListener {
    public final String[] rules;
    public SettingsManager.Settings2 config;

    public SettingsListener(String... rules) {
        this.rules = rules;
    }

    public void applyConfig(SettingsManager.Settings2 config) {
        this.config = config;
    }

    /**
     * A null map or key yields false here and null from get and remove instead of throwing.
     */
    public boolean containsKey(LinkedHashMap<SettingsManager.RequestParams, Object> callbackMap, SettingsManager.RequestParams key) {
        return callbackMap != null && key != null && callbackMap.containsKey(key);
    }

    public Object get(LinkedHashMap<SettingsManager.RequestParams, Object> callbackMap, SettingsManager.RequestParams key) {
        return callbackMap == null || key == null ? null : callbackMap.get(key);
    }

    public Object remove(LinkedHashMap<SettingsManager.RequestParams, Object> callbackMap, SettingsManager.RequestParams key) {
        return callbackMap == null || key == null ? null : callbackMap.remove(key);
    }
}
