package app.location;

import com.amap.api.col._2sl.lf;

/**
 * What LocationClient.filterLocation keeps between fixes: the fix it last handed on, when, and
 * since when the fixes have been coarse. A fix kept in place of a new one is refreshed to now.
 */
public final class LocationSmoother {
    public boolean cacheEnabled = true;
    public long lastFilterTime = 0L;
    public long lastUpdateTime = 0L;
    public long poorAccuracySince = 0L;
    public int locationType = 0;
    public lf lastLocation;

    /**
     * The kept fix stands for the new one: it takes the current time, and the new fix's type, or
     * type 2 (cached) while the cache is on.
     */
    public final void refresh(lf location) {
        if (location == null) {
            return;
        }
        location.setTime(System.currentTimeMillis());
        location.setLocationType(cacheEnabled ? 2 : locationType);
    }

    public final void reset() {
        lastLocation = null;
        lastFilterTime = 0L;
        lastUpdateTime = 0L;
        poorAccuracySince = 0L;
        locationType = 0;
    }
}
