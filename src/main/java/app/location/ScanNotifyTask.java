package app.location;

/** A wifi scan finished: the collector keeps the last GPS fix again with the new access points. */
public final class ScanNotifyTask implements Runnable {
    private final LocationCollector collector;

    public ScanNotifyTask(LocationCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        LocationCollector.Collector target = collector.collector;
        if (target == null || collector.locationManager == null) {
            return;
        }
        try {
            android.location.Location last = collector.locationManager.getLastKnownLocation(android.location.LocationManager.PASSIVE_PROVIDER);
            if (last != null) {
                target.onFix(last);
            }
        } catch (SecurityException e) {
            Logger2.logError("ScanNotifyTask", "run", e);
        }
    }
}
