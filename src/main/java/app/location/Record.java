package app.location;

import com.amap.api.location.AMapLocation;

@DbTable(name = "c")
public final class Record {
    public AMapLocation location;
    @DbField(type = 6, name = "a2")
    public String label;
    @DbField(type = 5, name = "a3")
    public long timestamp;
    @DbField(type = 6, name = "a4")
    public String description;
}
