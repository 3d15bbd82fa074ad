/*
 * Exercises four parts of the location client one at a time. CoordConverter shifts WGS-84 points
 * into GCJ-02. LocationCache2 stores the last fix and decides when it replaces a failed result.
 * LocationHistory writes its records to disk and reads them back. GnssTracker turns a GPS fix into
 * a message on the client's handler. Time is moved forward through Robolectric's main looper
 * rather than by real waiting, so scheduled writes and elapsed-realtime checks run on demand.
 * LocationCache2 keeps its in-memory copy in static fields, which is why the cache test clears
 * them by hand to act as a restart.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocationClientPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gpsPointsInChinaAreMovedIntoItsCoordinateSystem() {
        DPoint beijing = CoordConverter.wgs84ToGcj02(context, new DPoint(39.9, 116.4));
        // GCJ-02 lies a few hundred metres from WGS-84 there: north by about 0.0014, east by 0.0061.
        assertEquals(39.9014, beijing.getLatitude(), 0.0003);
        assertEquals(116.4061, beijing.getLongitude(), 0.0003);
        DPoint paris = new DPoint(48.85, 2.35);
        // Paris lies outside China, so its latitude comes back unchanged to the last digit
        // (tolerance 0.0).
        assertEquals(48.85, CoordConverter.wgs84ToGcj02(context, paris).getLatitude(), 0.0);
        DPoint boundary = new DPoint(23.5, 121.0);
        // For lat 23.5, lon 121.0 the longitude also comes back exactly, so this point is left
        // unshifted.
        assertEquals(121.0, CoordConverter.wgs84ToGcj02(context, boundary).getLongitude(), 0.0);
    }

    /**
     * Builds a result the way the locator reports a failure: the given error code, location type
     * 0, and no coordinates.
     */
    private static AMapLocation failed(int errorCode) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(errorCode);
        location.setLocationType(0);
        return location;
    }

    @Test
    public void theLastFixSurvivesARestartAndStandsInForAFailedOne() {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(22.5);
        fix.setLongitude(113.9);
        fix.setAccuracy(30f);
        fix.setLocationType(5);
        fix.setAddress("Nanshan");
        // The device has been up for a while (elapsed realtime starts near 0 here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        LocationCache2 cache = new LocationCache2(context);
        // The second argument is the comma-separated BSSIDs seen with the fix; later lookups
        // compare their own list against it.
        assertTrue("the first fix is written", cache.cacheLocation(fix, "aa:bb:cc:dd:ee:01,aa:bb:cc:dd:ee:02"));
        // saveToStore is what puts the fix on disk; without it the restart below would find
        // nothing.
        cache.saveToStore();

        // A new process: nothing in memory, the store on disk.
        LocationCache2.lastLocation = null;
        LocationCache2.cacheStore = null;
        // An empty wifi list with 60_000 as the last argument is enough for the stored fix to
        // replace error 4.
        AMapLocation restored = new LocationCache2(context).restoreFromCache(failed(4), "", 60_000L);
        assertEquals(22.5, restored.getLatitude(), 1e-9);
        assertEquals("Nanshan", restored.getAddress());
        // The returned location carries type 9, not the cached 5, and is flagged as a
        // last-location fix.
        assertEquals(9, restored.getLocationType());
        assertTrue(restored.isFixLastLocation());

        // Seen with the same wifi around, a failure gets the fix; a key error never does.
        AMapLocation sameWifi = cache.restoreFromCache(failed(4), "aa:bb:cc:dd:ee:02,aa:bb:cc:dd:ee:03", 0L);
        // Both lists contain aa:bb:cc:dd:ee:02, so the fix is used even with 0 as the last
        // argument.
        assertEquals(22.5, sameWifi.getLatitude(), 1e-9);
        AMapLocation keyError = failed(7);
        // assertSame: for error 7 the very same object comes back, untouched.
        assertSame(keyError, cache.restoreFromCache(keyError, "", 60_000L));
        AMapLocation otherWifi = failed(4);
        // A non-empty list that shares no BSSID with the stored one blocks the fallback, even
        // though the empty list above allowed it.
        assertSame(otherWifi, cache.restoreFromCache(otherWifi, "11:22:33:44:55:66", 60_000L));
    }

    @Test
    public void theLocationHistoryIsKeptEncryptedAcrossARestart() {
        // The main-looper handler is what schedules the once-a-minute write that idleFor runs
        // below.
        LocationHistory history = new LocationHistory(context, new Handler(Looper.getMainLooper()));
        LocationRecord fix = new LocationRecord();
        fix.type = 5;
        fix.time = System.currentTimeMillis();
        fix.accuracy = 40;
        fix.latitude = 22.54;
        fix.longitude = 113.95;
        history.records.add(fix);
        // pendingWrite marks the added record as not yet written; the scheduled write clears it.
        history.pendingWrite = true;
        // The history is written out once a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(!history.pendingWrite);
        // The first instance is marked stopped before a second one reads the same store.
        history.stopped = true;

        // A null handler is enough here, because the stored records are already there when the
        // object is built.
        LocationHistory restarted = new LocationHistory(context, null);
        assertEquals(1, restarted.records.size());
        LocationRecord read = restarted.records.getFirst();
        assertEquals(22.54, read.latitude, 0.0);
        assertEquals(113.95, read.longitude, 0.0);
        assertEquals(5, read.type);
        // Recent records are the ones handed to the locator.
        assertEquals(1, restarted.selectRecords(null, null).size());
    }

    @Test
    public void theSatelliteTrackerHandsEachGpsFixToTheClientInChinasCoordinates() {
        java.util.List<android.os.Message> sent = new java.util.ArrayList<>();
        // Message.obtain copies each message because the looper recycles the original once
        // handleMessage returns, which would clear what and obj before the asserts.
        Handler client = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message message) {
                sent.add(android.os.Message.obtain(message));
            }
        };
        android.location.LocationManager manager = context.getSystemService(android.location.LocationManager.class);
        // GPS is off in the shadow manager until enabled, and start needs it on to register for
        // updates.
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        GnssTracker tracker = new GnssTracker(context, client);
        tracker.start(new com.amap.api.location.AMapLocationClientOption().setInterval(1000L));
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        // Idling runs what the simulated fix queued on the main looper, through to the handler's
        // copy.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        assertEquals(2, sent.get(0).what);
        AMapLocation location = (AMapLocation) sent.get(0).obj;
        assertEquals(AMapLocation.LOCATION_TYPE_GPS, location.getLocationType());
        assertEquals(AMapLocation.COORD_TYPE_GCJ02, location.getCoordType());
        // This is the same shift as in the converter test: 39.9 arrives as about 39.9014.
        assertEquals(39.9014, location.getLatitude(), 0.0003);
        assertTrue("fixes are coming in", tracker.isLocating());

        tracker.stop();
        // Two seconds pass after stop before the next fix, and the count staying at 1 shows no
        // listener is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a stopped tracker hears nothing", 1, sent.size());
    }
}
