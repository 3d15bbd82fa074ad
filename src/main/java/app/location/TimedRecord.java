package app.location;

import android.location.Location;

/**
 * A location fix with the time it was taken: where (latitude, longitude, altitude), how sure
 * (accuracy in metres), which way and how fast it moved, and the source it came from (timestamp).
 */
public final class TimedRecord {
    public long timestamp;
    public long timeMillis;
    public double longitude;
    public double latitude;
    public double altitude;
    public float bearing;
    public float accuracy;
    public float speed;

    /** The distance in metres between this fix and another, along the earth's surface. */
    public double distanceTo(TimedRecord other) {
        float[] results = new float[1];
        Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, results);
        return results[0];
    }
}
