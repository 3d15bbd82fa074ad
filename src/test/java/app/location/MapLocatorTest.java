package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.autonavi.amap.mapcore2d.Inner_3dMap_location;
import com.autonavi.amap.mapcore2d.Inner_3dMap_locationManagerBase;
import com.autonavi.amap.mapcore2d.Inner_3dMap_locationOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.LocationService;

/** The 2D map's own locator, through map2d's locator interface. */
@RunWith(RobolectricTestRunner.class)
public class MapLocatorTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<Inner_3dMap_location> heard = new ArrayList<>();

    @After
    public void tearDown() {
        HostOverride.authority = "";
        HostOverride.mode = 0;
    }

    private Inner_3dMap_locationManagerBase start(Inner_3dMap_locationOption.Inner_3dMap_Enum_LocationMode mode) {
        Inner_3dMap_locationManagerBase locator = new LocationClientWrapper(context).fallback;
        locator.setLocationOption(new Inner_3dMap_locationOption().setLocationMode(mode).setInterval(1000L));
        locator.setLocationListener(heard::add);
        locator.startLocation();
        return locator;
    }

    /** Runs the main looper until the listener has heard something, or 20 s have passed. */
    private Inner_3dMap_location firstHeard() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000L;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("nothing heard", !heard.isEmpty());
        return heard.get(0);
    }

    private Inner_3dMap_location networkAnswer(String authority) throws InterruptedException {
        WifiManager wifi = context.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        ScanResult point = new ScanResult();
        point.BSSID = "0a:1b:2c:3d:4e:5f";
        point.SSID = "office";
        point.level = -50;
        point.timestamp = SystemClock.elapsedRealtime() * 1000L;
        List<ScanResult> seen = new ArrayList<>();
        seen.add(point);
        shadowOf(wifi).setScanResults(seen);
        HostOverride.authority = authority;
        HostOverride.mode = 1;
        Inner_3dMap_locationManagerBase locator = start(Inner_3dMap_locationOption.Inner_3dMap_Enum_LocationMode.Hight_Accuracy);
        try {
            return firstHeard();
        } finally {
            locator.destroy();
        }
    }

    @Test
    public void theServiceRefusesTheFingerprintWithoutAKey() throws Exception {
        try (LocationService service = new LocationService(0)) {
            Inner_3dMap_location refused = networkAnswer("127.0.0.1:" + service.port());
            assertEquals(Inner_3dMap_location.ERROR_CODE_FAILURE_LOCATION, refused.getErrorCode());
            assertTrue(refused.getLocationDetail(), refused.getLocationDetail().contains(String.valueOf(LocationService.INVALID_KEY)));
        }
    }

    @Test
    public void withoutAServiceTheAnswerIsAConnectionFailure() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertEquals(Inner_3dMap_location.ERROR_CODE_FAILURE_CONNECTION, networkAnswer("127.0.0.1:" + closed).getErrorCode());
    }

    /** The serving GSM cell, as the request carries it: mcc and mnc from the operator, area and cell id. */
    @Test
    public void theCollectorReadsTheServingCell() {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkOperator("46000");
        GsmCellLocation serving = new GsmCellLocation();
        serving.setLacAndCid(4301, 27451);
        shadowOf(telephony).setCellLocation(serving);
        // A device that grants every permission: the names the collector checks are hidden a second time.
        CellCollector collector = new CellCollector(new android.content.ContextWrapper(context) {
            @Override
            public int checkCallingOrSelfPermission(String permission) {
                return android.content.pm.PackageManager.PERMISSION_GRANTED;
            }
        });
        collector.updateCells();
        assertEquals(1, collector.status & 3);
        assertEquals(1, collector.cells.size());
        TileKey cell = collector.cells.get(0);
        assertEquals(460, cell.startCol);
        assertEquals(0, cell.row);
        assertEquals(4301, cell.col);
        assertEquals(27451, cell.zoom);
        collector.stop();

        GsmCellLocation unknown = new GsmCellLocation();
        unknown.setLacAndCid(0, 27451);
        shadowOf(telephony).setCellLocation(unknown);
        collector = new CellCollector(context);
        collector.updateCells();
        assertTrue(collector.cells.isEmpty());
        collector.stop();
    }

    @Test
    public void aGpsFixReachesTheListener() throws Exception {
        LocationManager manager = context.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Inner_3dMap_locationManagerBase locator = start(Inner_3dMap_locationOption.Inner_3dMap_Enum_LocationMode.Device_Sensors);
        try {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(22.5);
            fix.setLongitude(113.9);
            fix.setAccuracy(8f);
            fix.setTime(System.currentTimeMillis());
            long end = System.currentTimeMillis() + 20000L;
            while (heard.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(manager).simulateLocation(fix);
                Thread.sleep(50L);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            Inner_3dMap_location located = firstHeard();
            assertEquals(0, located.getErrorCode());
            assertEquals(Inner_3dMap_location.LOCATION_TYPE_GPS, located.getLocationType());
            assertEquals(22.5, located.getLatitude(), 1e-6);
            assertEquals(113.9, located.getLongitude(), 1e-6);
        } finally {
            locator.destroy();
        }
    }
}
