/*
 * Drives LocationClientCore only through postMessage codes and checks one case. A once-location
 * request from the test application, which holds no location permission, must end in a single
 * permission-error callback, and the client must never start. The client is given the main looper,
 * and in Robolectric that looper runs queued work only when waitFor idles it, so every check comes
 * after a waitFor. The last message posted is followed by waiting for messageHandler to clear, so
 * the client is done with its handler before the test returns.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationQualityReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocationClientCoreTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the condition holds; the client's worker thread runs alongside. */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time. On timeout the loop simply ends without
        // failing, and the assertions after it report what never happened.
        long end = System.currentTimeMillis() + 10_000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping between idles gives the client's worker thread time to post its next step
            // instead of the loop spinning.
            SystemClock.sleep(20);
        }
        // One last idle runs anything queued during the pass that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRequestWithoutTheLocationPermissionIsAnsweredWithError12() {
        // A CopyOnWriteArrayList lets the listener add from whatever thread calls it while the
        // test thread polls isEmpty.
        List<AMapLocation> heard = new CopyOnWriteArrayList<>();
        AMapLocationListener listener = heard::add;
        LocationClientCore client = new LocationClientCore(context, null, Looper.getMainLooper());
        client.postMessage(new AMapLocationClientOption().setOnceLocation(true), 1018, 0L);
        client.postMessage(listener, 1002, 0L);
        client.postMessage(null, 1003, 0L);
        waitFor(() -> !heard.isEmpty());

        // Exactly one callback: the error is reported once, not repeated.
        assertEquals(1, heard.size());
        assertEquals(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, heard.get(0).getErrorCode());
        assertEquals(AMapLocationQualityReport.GPS_STATUS_NOGPSPERMISSION,
                heard.get(0).getLocationQualityReport().getGPSStatus());
        assertFalse("nothing is started", client.started);
        // After this last message the test waits until messageHandler is null, so nothing of the
        // client is left running.
        client.postMessage(null, 1011, 0L);
        waitFor(() -> client.messageHandler == null);
    }
}
