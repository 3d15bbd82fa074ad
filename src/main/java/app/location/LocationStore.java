package app.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocation;

/**
 * The last fix the client delivered, kept in the app's preferences so it outlives the process
 * (place, accuracy, time, provider, address code).
 */
public final class LocationStore {
    private static LocationStore instance;
    private final SharedPreferences prefs;
    private AMapLocation last;

    private LocationStore(Context context) {
        prefs = context.getSharedPreferences("location_store", Context.MODE_PRIVATE);
    }

    public static synchronized LocationStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocationStore(context.getApplicationContext());
        }
        return instance;
    }

    /** Takes a fix that located something; error results are not kept. */
    public synchronized void update(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            last = location;
        }
    }

    public synchronized void save() {
        if (last == null) {
            return;
        }
        prefs.edit()
                .putString("latitude", String.valueOf(last.getLatitude()))
                .putString("longitude", String.valueOf(last.getLongitude()))
                .putFloat("accuracy", last.getAccuracy())
                .putLong("time", last.getTime())
                .putString("provider", last.getProvider())
                .putString("adCode", last.getAdCode())
                .apply();
    }

    /** Saves what is held and lets the store go; the next getInstance starts anew. */
    public void release() {
        save();
        synchronized (LocationStore.class) {
            instance = null;
        }
    }
}
