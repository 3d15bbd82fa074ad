package app.location;

import com.amap.api.location.AMapLocation;

/**
 * A cached fix: the location, the wifi list it was seen with (description), when it was cached
 * (timestamp, elapsed realtime) and, as stored, its encrypted text (label).
 */
public final class LocationRecord {
    public AMapLocation location;
    public String description;
    public long timestamp;
    public String label;
}
