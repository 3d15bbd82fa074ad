/*
 * Registers for GPS updates on the handler's looper and converts each fix with GnssTracker.fromFix
 * using the current option. It posts each fix to the handler and tracks whether a signal is
 * present; running guards against a second registration.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

/**
 * The client's locator while the network is off (airplane mode): one GPS fix, handed to the
 * client's handler as message 101 (100 for a mock fix), after which the client stops it.
 */
public final class GpsLocator implements LocationListener {
    public final Context context;
    public final Handler handler;
    public LocationManager locationManager;
    public AMapLocationClientOption option = new AMapLocationClientOption();
    public boolean hasGpsSignal = false;
    private boolean running = false;

    public GpsLocator(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.locationManager = (LocationManager) AppUtil.getSystemService(context, Context.LOCATION_SERVICE);
    }

    public static boolean isGpsEnabled(LocationManager manager) {
        return GnssTracker.isGpsEnabled(manager);
    }

    /**
     * A null option becomes a default one, so onLocationChanged always has an option to read.
     */
    public void setOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void start(AMapLocationClientOption option) {
        // The option is replaced even when already running, so later fixes follow it without
        // registering again.
        setOption(option);
        if (running || locationManager == null) {
            return;
        }
        try {
            // Fixes at most every 1000 ms with no minimum distance, delivered on the handler's
            // thread.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, handler.getLooper());
            running = true;
        } catch (Throwable e) {
            Logger2.logError("GpsLocator", "start", e);
        }
    }

    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        // Clearing running lets a later start register again.
        running = false;
        hasGpsSignal = false;
    }

    /** The location service's reply to this locator: nothing of it is kept. */
    public void onBundle(Bundle data) {
    }

    @Override
    public void onLocationChanged(Location fix) {
        AMapLocation location = GnssTracker.fromFix(context, fix, option);
        hasGpsSignal = true;
        // The mock flag chooses the message code, so the handler can treat mock fixes apart.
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
        // Only the signal flag drops; the registration and running stay as they are.
        hasGpsSignal = false;
    }
}
