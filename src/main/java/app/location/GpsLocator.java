package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.autonavi.amap.mapcore2d.Inner_3dMap_location;

/**
 * The client's locator while the network is off (airplane mode): one GPS fix, handed to the
 * client's handler as message 101 (100 for a mock fix), after which the client stops it. The 2D
 * map's locator (LocationService3) makes it without a handler: it keeps the last fix and its time
 * for locate().
 */
public final class GpsLocator implements LocationListener {
    public final Context context;
    public final Handler handler;
    public LocationManager locationManager;
    public AMapLocationClientOption option = new AMapLocationClientOption();
    public boolean hasGpsSignal = false;
    public boolean running = false;
    public final LocationListener listener = this;
    public long lastFixTime = 0L;
    public Inner_3dMap_location lastLocation;

    public GpsLocator(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.locationManager = (LocationManager) AppUtil.getSystemService(context, Context.LOCATION_SERVICE);
    }

    public GpsLocator(Context context) {
        this(context, null);
    }

    public static boolean isGpsEnabled(LocationManager manager) {
        return GnssTracker.isGpsEnabled(manager);
    }

    public void setOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void start(AMapLocationClientOption option) {
        setOption(option);
        if (running || locationManager == null) {
            return;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, handler == null ? Looper.myLooper() : handler.getLooper());
            running = true;
        } catch (Throwable e) {
            Logger2.logError("GpsLocator", "start", e);
        }
    }

    public void start() {
        start(option);
    }

    /** The last fix, as a GPS location of the 2D map. */
    public Inner_3dMap_location locate() {
        return lastLocation;
    }

    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        running = false;
        hasGpsSignal = false;
    }

    /** The location service's reply to this locator: nothing of it is kept. */
    public void onBundle(Bundle data) {
    }

    @Override
    public void onLocationChanged(Location fix) {
        hasGpsSignal = true;
        if (handler == null) {
            lastLocation = new Inner_3dMap_location(fix);
            lastLocation.setLocationType(1);
            lastFixTime = SystemClock.elapsedRealtime();
            return;
        }
        AMapLocation location = GnssTracker.fromFix(context, fix, option);
        handler.sendMessage(handler.obtainMessage(fix.isFromMockProvider() ? 100 : 101, location));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        hasGpsSignal = false;
    }
}
