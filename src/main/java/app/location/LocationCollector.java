/*
 * Listens to the passive location provider and records each fix as JSON with its coordinates,
 * accuracy, time, the current cell key and the number of Wi-Fi results. scheduleUpload later hands
 * these records to LocationReporter and empties the list. startCollecting wires LocationManager to
 * LocationForwarder to Collector and must run before any fix is kept or any upload is posted. The
 * Collector's monitor guards its list between the location callback and the posted upload task.
 * unregister stops updates but keeps the Collector.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONObject;

/**
 * The location service's collector: the GPS fixes other apps get (the passive provider), each
 * kept with the serving cell and the access points seen with it, and handed to LocationReporter's
 * uploads after network requests.
 */
public final class LocationCollector {
    public final Context context;
    public LocationManager locationManager;
    public Handler handler;
    public LocationForwarder forwarder;
    public UploadSession wifiScanner;
    public PhoneStateMonitor phone;
    public Collector collector;
    public boolean started = false;

    /** Hands each fix on to its listener while it has one. */
    public static final class LocationForwarder implements LocationListener {
        public Collector listener;

        @Override
        public void onLocationChanged(Location location) {
            // The listener is read once into a local, so a concurrent change cannot lead to a call
            // on null.
            Collector target = listener;
            if (target != null) {
                target.onFix(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /** The fixes kept for the next upload. */
    public static final class Collector {
        public LocationCollector owner;
        public final java.util.ArrayList<JSONObject> records = new java.util.ArrayList<>();

        /**
         * This method locks the Collector, the same monitor scheduleUpload's task takes, so no fix
         * is added while the list is drained and cleared.
         */
        public synchronized void onFix(Location fix) {
            LocationCollector collector = owner;
            if (collector == null) {
                return;
            }
            try {
                // startCollecting sets phone and wifiScanner before it links owner, so both are
                // set whenever owner is non-null.
                CellInfo cell = collector.phone.getCellInfo();
                records.add(new JSONObject()
                        .put("latitude", fix.getLatitude())
                        .put("longitude", fix.getLongitude())
                        .put("accuracy", fix.getAccuracy())
                        .put("time", fix.getTime())
                        .put("cell", cell == null ? "" : cell.toKey())
                        .put("wifi", collector.wifiScanner.getResultsCopy().size()));
            } catch (Exception e) {
                // If a lookup or JSON put fails, only this fix is dropped.
                Logger2.logError("LocationCollector", "onFix", e);
            }
        }
    }

    public LocationCollector(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) AppUtil.getSystemService(context, Context.LOCATION_SERVICE);
    }

    public void startCollecting(PhoneStateMonitor monitor, UploadSession scanner, Handler handler) {
        // A repeated call is ignored, and the handler, monitor and scanner from the first call
        // stay in use.
        if (started) {
            return;
        }
        this.handler = handler;
        this.phone = monitor;
        this.wifiScanner = scanner;
        scanner.gpsLocator = this;
        collector = new Collector();
        collector.owner = this;
        forwarder = new LocationForwarder();
        forwarder.listener = collector;
        try {
            // The passive provider delivers only fixes that other requesters cause, here at least
            // 1000 ms apart with no minimum distance. Callbacks run on the handler's looper, the
            // same thread that runs the upload task.
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000L, 0f, forwarder, handler.getLooper());
        } catch (Throwable e) {
            Logger2.logError("LocationCollector", "startCollecting", e);
        }
        // started is set even when the request threw, so a failed registration is not retried.
        started = true;
    }

    /** A network request went out: the fixes kept so far go with the next upload. */
    public void notifyRequest() {
        scheduleUpload();
    }

    public void scheduleUpload() {
        // The current Collector is captured so the posted task drains this same list.
        final Collector current = collector;
        // Before startCollecting nothing has been set up, so the call does nothing.
        if (handler == null || current == null) {
            return;
        }
        handler.post(() -> {
            synchronized (current) {
                // Each record is enqueued as "collect" and the list is then cleared under the same
                // lock, so no fix is sent twice or lost in between.
                for (JSONObject record : current.records) {
                    LocationReporter.enqueueRequest(context, record, "collect");
                }
                current.records.clear();
            }
        });
    }

    public void unregister() {
        if (locationManager != null && forwarder != null) {
            // started stays true afterwards, so startCollecting will not register again.
            locationManager.removeUpdates(forwarder);
        }
    }
}
