package app.location;

import com.amap.api.col._2sl.mv;

/**
 * What LocationClient2.filterLocation keeps between fixes: the fix it last handed on, when it
 * checked and replaced it, and since when the fixes have been coarse.
 */
public final class LocationFilter {
    public static LocationFilter instance;

    public long lastCheckTime = 0L;
    public long lastUpdateTime = 0L;
    public long lowAccuracySince = 0L;
    public mv lastLocation;
}
