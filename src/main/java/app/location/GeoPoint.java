/*
 * Holds a geographic point as latitude and longitude scaled to integer millionths (E6), plus
 * lazily cached spherical Web Mercator coordinates. Each Mercator getter computes its projection
 * from the E6 value on first use and caches it, with Double.MIN_VALUE marking "not yet computed".
 * equals and hashCode read through those getters, so comparing or hashing a point fills its
 * caches.
 */
package app.location;

public final class GeoPoint {
    /**
     * Long.MIN_VALUE survives only through the (double, double, false) constructor, which supplies
     * Mercator values instead of E6 values.
     */
    public long latE6 = Long.MIN_VALUE;
    public long lonE6 = Long.MIN_VALUE;
    /**
     * Double.MIN_VALUE marks the projection as not yet computed; a stored value equal to it is
     * recomputed on the next get.
     */
    public double mercatorY = Double.MIN_VALUE;
    public double mercatorX = Double.MIN_VALUE;

    public GeoPoint() {
        this.latE6 = 0L;
        this.lonE6 = 0L;
    }

    public final double getMercatorX() {
        if (Double.doubleToLongBits(this.mercatorX) == Double.doubleToLongBits(Double.MIN_VALUE)) {
            // Example: if e6ToDegrees gives 90, x = 90 * 20037508.34 / 180 = 10018754.17.
            this.mercatorX = (HashUtils.e6ToDegrees(this.lonE6) * 2.003750834E7d) / 180.0d;
        }
        return this.mercatorX;
    }

    public final double getMercatorY() {
        if (Double.doubleToLongBits(this.mercatorY) == Double.doubleToLongBits(Double.MIN_VALUE)) {
            // Example: latitude 0 gives tan(pi/4) = 1 and ln 1 = 0, so y = 0; dividing by pi/180
            // turns the radian result into degrees before the same scaling used for x.
            this.mercatorY = ((Math.log(Math.tan((Math.PI * (HashUtils.e6ToDegrees(this.latE6) + 90.0d)) / 360.0d)) / 0.017453292519943295d) * 2.003750834E7d) / 180.0d;
        }
        return this.mercatorY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GeoPoint.class != obj.getClass()) {
            return false;
        }
        GeoPoint geoPoint = (GeoPoint) obj;
        // Going through the getters lets two points with equal E6 values match even when only one
        // of them had already filled its cache.
        if (this.latE6 == geoPoint.latE6 && this.lonE6 == geoPoint.lonE6 && Double.doubleToLongBits(getMercatorY()) == Double.doubleToLongBits(geoPoint.getMercatorY()) && Double.doubleToLongBits(getMercatorX()) == Double.doubleToLongBits(geoPoint.getMercatorX())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.latE6;
        long j2 = this.lonE6;
        long doubleToLongBits = Double.doubleToLongBits(getMercatorY());
        long doubleToLongBits2 = Double.doubleToLongBits(getMercatorX());
        // Combines the four fields with the usual 31 multiplier, folding each 64-bit value by
        // XORing its high and low halves, so equal points hash alike.
        return ((((((((int) ((j >>> 32) ^ j)) + 31) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31) + ((int) ((doubleToLongBits2 >>> 32) ^ doubleToLongBits2));
    }

    /**
     * Stores both projections and both E6 values as given, with no check that they describe the
     * same point.
     */
    public GeoPoint(double d, double d2, long j, long j2) {
        this.mercatorY = d;
        this.mercatorX = d2;
        this.latE6 = j;
        this.lonE6 = j2;
    }

    public GeoPoint(int i, int i2) {
        this.latE6 = i;
        this.lonE6 = i2;
    }

    public GeoPoint(double d, double d2, boolean z) {
        if (z) {
            // The cast truncates toward zero, so 12.3456789 degrees becomes 12345678.
            this.latE6 = (long) (d * 1000000.0d);
            this.lonE6 = (long) (d2 * 1000000.0d);
            return;
        }
        // Mercator values are taken as given, and the E6 fields keep Long.MIN_VALUE.
        this.mercatorY = d;
        this.mercatorX = d2;
    }
}
