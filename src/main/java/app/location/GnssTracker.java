package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.DPoint;

/**
 * The client's satellite locator (the Hight_Accuracy and Device_Sensors modes): it follows the GPS
 * provider at the option's interval and hands each fix to the client's handler as message 2
 * (8 for a mock fix), in GCJ-02 inside China when the option asks for the offset, with the last
 * known address when the fix is near it.
 */
public final class GnssTracker implements LocationListener {
    /** The last fix that came with an address; the client sets it from the network's fixes. */
    public static AMapLocation lastAdLocation;
    /** The last GPS fix. */
    public static AMapLocation lastLocation;

    public final Context context;
    public final Handler handler;
    public final Object lock = new Object();
    public LocationManager locationManager;
    public AMapLocationClientOption option = new AMapLocationClientOption();
    public AMapLocationClientOption.GeoLanguage geoLanguage;
    public int failCount = 0;
    public boolean hasGpsSignal = false;
    public int satelliteCount = 0;
    public int usedSatelliteCount = 0;
    public long lastStartTime = 0L;
    private long lastFixTime = 0L;
    private boolean running = false;
    private final SatelliteStatusListener statusCallback = new SatelliteStatusListener(this);

    public GnssTracker(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.locationManager = (LocationManager) AppUtil.getSystemService(context, Context.LOCATION_SERVICE);
    }

    public static boolean isGpsEnabled(LocationManager manager) {
        try {
            return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Throwable e) {
            return false;
        }
    }

    /** Whether GPS fixes are coming in: while they are, the network's results wait. */
    public boolean isLocating() {
        return running && lastFixTime != 0L && SystemClock.elapsedRealtime() - lastFixTime < 10000L;
    }

    public void start(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
        if (running || locationManager == null) {
            return;
        }
        try {
            long interval = Math.max(1000L, this.option.getInterval());
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, this, handler.getLooper());
            locationManager.registerGnssStatusCallback(statusCallback, handler);
            running = true;
            lastStartTime = SystemClock.elapsedRealtime();
        } catch (Throwable e) {
            failCount++;
            Logger2.logError("GnssTracker", "start", e);
        }
    }

    public void stop() {
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(this);
                locationManager.unregisterGnssStatusCallback(statusCallback);
            } catch (Throwable e) {
                Logger2.logError("GnssTracker", "stop", e);
            }
        }
        running = false;
        lastFixTime = 0L;
        hasGpsSignal = false;
        satelliteCount = 0;
        usedSatelliteCount = 0;
    }

    /** The location service's address reply: the location it carries becomes the last address. */
    public void onBundle(Bundle data) {
        if (data == null) {
            return;
        }
        data.setClassLoader(AMapLocation.class.getClassLoader());
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value instanceof AMapLocation) {
                synchronized (lock) {
                    lastAdLocation = (AMapLocation) value;
                }
            }
        }
    }

    /**
     * A network result the client received: while GPS fixes are coming in, a failed one is
     * answered with the last GPS fix instead.
     */
    public AMapLocation processLocation(AMapLocation received, String source) {
        if ((received == null || received.getErrorCode() != 0) && isLocating() && lastLocation != null) {
            return lastLocation.clone();
        }
        return received;
    }

    /** A GPS fix as the client's location: GCJ-02 inside China when the option asks for the offset. */
    public static AMapLocation fromFix(Context context, Location fix, AMapLocationClientOption option) {
        AMapLocation location = new AMapLocation(fix);
        location.setProvider(LocationManager.GPS_PROVIDER);
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        if (option.isOffset() && ErrorLogger3.needsOffset(fix.getLatitude(), fix.getLongitude())) {
            DPoint shifted = CoordConverter.wgs84ToGcj02(context, new DPoint(fix.getLatitude(), fix.getLongitude()));
            location.setLatitude(shifted.getLatitude());
            location.setLongitude(shifted.getLongitude());
            location.setCoordType(AMapLocation.COORD_TYPE_GCJ02);
        } else {
            location.setCoordType(AMapLocation.COORD_TYPE_WGS84);
        }
        return location;
    }

    @Override
    public void onLocationChanged(Location fix) {
        AMapLocation location = fromFix(context, fix, option);
        location.setSatellites(usedSatelliteCount);
        synchronized (lock) {
            AMapLocation address = lastAdLocation;
            if (option.isNeedAddress() && address != null
                    && AppUtil.distance(location, address) < RemoteConfig.threshold * 3) {
                location.setAddress(address.getAddress());
                location.setCountry(address.getCountry());
                location.setProvince(address.getProvince());
                location.setCity(address.getCity());
                location.setDistrict(address.getDistrict());
                location.setStreet(address.getStreet());
                location.setCityCode(address.getCityCode());
                location.setAdCode(address.getAdCode());
                location.setPoiName(address.getPoiName());
            }
        }
        hasGpsSignal = true;
        satelliteCount = usedSatelliteCount;
        lastFixTime = SystemClock.elapsedRealtime();
        lastLocation = location;
        Message message = handler.obtainMessage(fix.isFromMockProvider() ? 8 : 2, location);
        handler.sendMessage(message);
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
