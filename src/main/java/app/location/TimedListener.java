/*
 * Changes MemoryCache lookups so a key carrying a geographic region matches any stored entry with
 * the same id whose region lies close enough. Keys without extra data fall back to the parent's
 * ordinary lookups. containsKey, get and remove each scan the map's keys in insertion order and
 * act on the first match.
 */
package app.location;

import com.amap.api.services.core.LatLonPoint;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class TimedListener extends MemoryCache {
    /**
     * Copied from the applied settings; the region match below uses the radius carried by each
     * query key instead.
     */
    public double radius = 0.0d;

    public TimedListener(String... rules) {
        super(rules);
    }

    @Override // app.location.MemoryCache
    public final void applyConfig(SettingsManager.Settings2 config) {
        super.applyConfig(config);
        this.radius = config.radius;
    }

    @Override // app.location.MemoryCache
    public final boolean containsKey(LinkedHashMap<SettingsManager.RequestParams, Object> callbackMap, SettingsManager.RequestParams key) {
        // Null map or key reports no entry rather than throwing.
        if (callbackMap == null || key == null) {
            return false;
        }
        // A key without extra data uses the parent's lookup unchanged.
        if (key.extra == null) {
            return super.containsKey(callbackMap, key);
        }
        // A linear scan: the first stored key with an equal id whose GeoRegion extra is within
        // range of the query's extra counts as a match. Stored keys whose extra is not a GeoRegion
        // never match.
        Iterator<SettingsManager.RequestParams> it = callbackMap.keySet().iterator();
        while (it.hasNext()) {
            SettingsManager.RequestParams request = it.next();
            Object obj = request;
            if (obj != null) {
                String rule = request.id;
                if (rule != null && rule.equals(key.id)) {
                    Object obj2 = request.extra;
                    Object extra = key.extra;
                    if ((obj2 instanceof GeoRegion) && ((GeoRegion) obj2).isWithin(extra)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override // app.location.MemoryCache
    public final Object get(LinkedHashMap<SettingsManager.RequestParams, Object> callbackMap, SettingsManager.RequestParams key) {
        if (callbackMap == null || key == null) {
            return null;
        }
        if (key.extra == null) {
            return super.get(callbackMap, key);
        }
        // The same scan as containsKey, returning the value of the first matching stored key. The
        // LinkedHashMap order makes the oldest match win.
        Iterator<SettingsManager.RequestParams> it = callbackMap.keySet().iterator();
        while (it.hasNext()) {
            SettingsManager.RequestParams request = it.next();
            Object obj = request;
            if (obj != null) {
                String rule = request.id;
                if (rule != null && rule.equals(key.id)) {
                    Object obj2 = request.extra;
                    Object extra = key.extra;
                    if ((obj2 instanceof GeoRegion) && ((GeoRegion) obj2).isWithin(extra)) {
                        return callbackMap.get(request);
                    }
                }
            }
        }
        return null;
    }

    @Override // app.location.MemoryCache
    public final Object remove(LinkedHashMap<SettingsManager.RequestParams, Object> callbackMap, SettingsManager.RequestParams key) {
        SettingsManager.RequestParams matchKey;
        if (callbackMap == null || key == null) {
            return null;
        }
        if (key.extra == null) {
            return super.remove(callbackMap, key);
        }
        // The scan breaks at the first match. When the keys run out, matchKey is reset to null, so
        // only a real match is removed.
        Iterator<SettingsManager.RequestParams> it = callbackMap.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                matchKey = null;
                break;
            }
            SettingsManager.RequestParams request = it.next();
            matchKey = request;
            if (matchKey != null) {
                String rule = request.id;
                if (rule != null && rule.equals(key.id)) {
                    Object obj = request.extra;
                    Object extra = key.extra;
                    if ((obj instanceof GeoRegion) && ((GeoRegion) obj).isWithin(extra)) {
                        break;
                    }
                }
            }
        }
        SettingsManager.RequestParams matchKey2 = matchKey;
        if (matchKey2 != null) {
            return callbackMap.remove(matchKey2);
        }
        return null;
    }

    /**
     * A point with a radius in metres. Only the radius of the region passed to isWithin is used.
     */
    public static final class GeoRegion {
        public LatLonPoint point = null;
        public double radiusMeters = 0.0d;

        public GeoRegion(double lat, double lng, double radius) {
            this.point = new LatLonPoint(lat, lng);
            this.radiusMeters = radius;
        }

        public final boolean isWithin(Object other) {
            // Matches the same instance, or another GeoRegion with the same point object, or one
            // whose point is at most its own radius away. Example: stored region at A and query
            // radius 100 m; a distance of 80 m matches and 120 m does not.
            return this == other || (other != null && GeoRegion.class == other.getClass() && (this.point == ((GeoRegion) other).point || (this.point != null && Logger2.calculateDistance(this.point, ((GeoRegion) other).point) <= ((GeoRegion) other).radiusMeters)));
        }
    }
}
