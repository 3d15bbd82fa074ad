/*
 * Runs a client's first fix twice with HostOverride pointing the engine at 127.0.0.1. The first
 * run goes to a LocationService that answers, the second to a port nothing listens on, and each
 * run must end in its own error code. Three access points from a faked wifi scan give the request
 * a fingerprint to send. HostOverride is static, so tearDown puts it back for later tests.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.amap.api.col._2sl.kz;
import com.amap.api.col._2sl.lf;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import stubserver.LocationService;

@RunWith(RobolectricTestRunner.class)
public class LocationNetworkTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        HostOverride.authority = "";
        HostOverride.mode = 0;
    }

    private static ScanResult accessPoint(String bssid, String ssid, int level) {
        ScanResult result = new ScanResult();
        result.BSSID = bssid;
        result.SSID = ssid;
        result.level = level;
        result.frequency = 2437;
        // ScanResult.timestamp counts microseconds since boot, so elapsedRealtime times 1000 makes
        // each scan look current.
        result.timestamp = SystemClock.elapsedRealtime() * 1000L;
        return result;
    }

    /** The first fix of a client, as LocationClientCore.requestSingleLocation asks the engine for it. */
    private lf firstFix() {
        WifiManager wifi = context.getSystemService(WifiManager.class);
        // Wifi is switched on so the faked scan results can be read.
        wifi.setWifiEnabled(true);
        List<ScanResult> seen = new ArrayList<>();
        seen.add(accessPoint("0a:1b:2c:3d:4e:5f", "office", -48));
        seen.add(accessPoint("0a:1b:2c:3d:4e:60", "lobby", -61));
        seen.add(accessPoint("0a:1b:2c:3d:4e:61", "cafe", -70));
        shadowOf(wifi).setScanResults(seen);
        LocationClient client = new LocationClient(true);
        client.init(context);
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        kz trace = new kz();
        // The same trace object goes to startLocate and then to requestLocation.
        client.startLocate(trace);
        return client.requestLocation(false, trace);
    }

    @Test
    public void theWifiFingerprintIsSentAndTheServiceRefusesItWithoutAKey() throws Exception {
        // Port 0 lets the service take a free port, read back through port().
        try (LocationService service = new LocationService(0)) {
            HostOverride.authority = "127.0.0.1:" + service.port();
            HostOverride.mode = 1;
            lf refused = firstFix();
            assertEquals(AMapLocation.ERROR_CODE_FAILURE_LOCATION, refused.getErrorCode());
            // The detail text must contain the service's INVALID_KEY code, which shows the request
            // reached the service and its refusal came back; the text also serves as the failure
            // message.
            assertTrue(refused.getLocationDetail(), refused.getLocationDetail().contains(String.valueOf(LocationService.INVALID_KEY)));
        }

        int closed;
        // Binding and then closing a ServerSocket yields a port that was just free and now has no
        // listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        HostOverride.authority = "127.0.0.1:" + closed;
        // mode is still 1 from above and only the authority changes; a refused connection maps to
        // ERROR_CODE_FAILURE_CONNECTION rather than the plain location failure.
        assertEquals(AMapLocation.ERROR_CODE_FAILURE_CONNECTION, firstFix().getErrorCode());
    }
}
