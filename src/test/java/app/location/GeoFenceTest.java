/*
 * Robolectric tests of GeoFenceClient. They cover adding round, polygon and searched fences, the
 * creation callback's error codes, and the broadcasts sent as fixes move in and out. Each test
 * gets a client whose listener records every creation code and fence, a pending intent on a test
 * action, and a receiver that records the statuses of the fences each broadcast carries. Fixes go
 * straight to the client's location listener. Results arrive asynchronously, so waitFor polls them
 * and idles the main looper between tries.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.fence.GeoFence;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.FenceService;

@RunWith(RobolectricTestRunner.class)
public class GeoFenceTest {
    private static final String ACTION = "app.location.test.FENCE";
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<Integer> createdCodes = new ArrayList<>();
    private final List<GeoFence> created = new ArrayList<>();
    private GeoFenceClient client;

    @Before
    public void createClient() {
        client = new GeoFenceClient(context);
        // Records the codes and fences of every add call, failures included, so tests can wait on
        // either list.
        client.geoFenceListener = (fences, errorCode, customId) -> {
            createdCodes.add(errorCode);
            created.addAll(fences);
        };
        client.createPendingIntent(ACTION);
        // Registered as not exported, so only broadcasts from within the app reach it.
        context.registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void destroyClient() {
        client.destroy();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 times, 50 ms apart (about 5 s), and idles the main looper between tries
        // so posted work runs. The final assert fails the test if the condition never held.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private void locate(double latitude, double longitude) throws Exception {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Calls the listener directly instead of using a location source; the sleep gives other
        // threads time, and idling runs what they posted to the main looper.
        client.locationListener.onLocationChanged(location);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The statuses of the fences the broadcasts carried, as they were received. */
    private final List<Integer> statuses = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            Bundle extras = intent.getExtras();
            for (String key : extras.keySet()) {
                // Only GeoFence extras count; other extras are skipped, whatever their keys.
                if (extras.get(key) instanceof GeoFence) {
                    statuses.add(((GeoFence) extras.get(key)).getStatus());
                }
            }
        }
    };

    private List<Integer> fenceIntents() {
        return statuses;
    }

    @Test
    public void aRoundFenceBroadcastsEnteringAndLeaving() throws Exception {
        // A 500 m circle. The first fix, 0.001 degrees off in each direction (about 150 m), lies
        // inside it. The second fix, 0.1 degrees off (about 15 km), lies outside.
        client.addGeoFence(new DPoint(22.5, 113.9), 500f, "office");
        waitFor(() -> created.size() == 1);
        // Code 0 marks success here; the faulty adds below get 1.
        assertEquals(Integer.valueOf(0), createdCodes.get(0));
        assertEquals(GeoFence.TYPE_ROUND, created.get(0).getType());
        assertEquals("office", created.get(0).getCustomId());
        // Both bits are set, so the test expects one broadcast on entering and another on leaving.
        client.setActivateAction(com.amap.api.fence.GeoFenceClient.GEOFENCE_IN | com.amap.api.fence.GeoFenceClient.GEOFENCE_OUT);

        locate(22.501, 113.901);
        waitFor(() -> fenceIntents().size() == 1);
        locate(22.6, 114.0);
        waitFor(() -> fenceIntents().size() == 2);
        // Statuses arrive in order: in for the near fix, out for the far one.
        assertEquals(Arrays.asList(GeoFence.STATUS_IN, GeoFence.STATUS_OUT), fenceIntents());
    }

    @Test
    public void aPolygonFenceKnowsInsideFromOutside() throws Exception {
        // A square spanning 22 to 23 degrees north and 113 to 114 degrees east; 113.5 lies inside
        // it, and 114.5 lies east of it at the same latitude.
        client.addGeoFence(Arrays.asList(new DPoint(22.0, 113.0), new DPoint(22.0, 114.0),
            new DPoint(23.0, 114.0), new DPoint(23.0, 113.0)), "square");
        waitFor(() -> created.size() == 1);
        GeoFence square = created.get(0);
        assertEquals(GeoFence.TYPE_POLYGON, square.getType());
        AMapLocation inside = new AMapLocation("gps");
        inside.setLatitude(22.5);
        inside.setLongitude(113.5);
        // isInside is checked directly, with no fix or broadcast, before the listener path is
        // tried.
        assertTrue(GeoFenceClient.isInside(inside, square));
        AMapLocation outside = new AMapLocation("gps");
        outside.setLatitude(22.5);
        outside.setLongitude(114.5);
        assertFalse(GeoFenceClient.isInside(outside, square));

        locate(22.5, 113.5);
        waitFor(() -> fenceIntents().size() == 1);
        assertEquals(GeoFence.STATUS_IN, (int) fenceIntents().get(0));
    }

    @Test
    public void faultyFencesAndRemovalAreReported() throws Exception {
        // A round fence with no centre and a polygon of only two points are both refused with code
        // 1 and create no fence.
        client.addGeoFence((DPoint) null, 500f, "nowhere");
        client.addGeoFence(Arrays.asList(new DPoint(22.0, 113.0), new DPoint(22.0, 114.0)), "line");
        waitFor(() -> createdCodes.size() == 2);
        assertEquals(Arrays.asList(1, 1), createdCodes);

        client.addGeoFence(new DPoint(22.5, 113.9), 500f, "office");
        waitFor(() -> created.size() == 1);
        // Removing the fence must empty the list first, so a fix at its exact centre brings no
        // broadcast.
        assertTrue(client.removeFence(created.get(0)));
        waitFor(() -> client.geoFenceList == null || client.geoFenceList.isEmpty());
        locate(22.5, 113.9);
        // Checked once after locate's own wait rather than polled, since the expected count is
        // zero.
        assertTrue(fenceIntents().isEmpty());
    }

    @Test
    public void aSearchedFenceIsRefusedByTheServiceWithoutAKey() throws Exception {
        // A local stub service on a free port (0 asks for one); the host override points the
        // client's searches at it.
        try (FenceService service = new FenceService(0)) {
            HostOverride.authority = "127.0.0.1:" + service.port();
            HostOverride.mode = 1;
            // The stub refuses this search, so the listener gets the auth-failure code and no
            // fence is created.
            client.addAroundFence("school", "", new DPoint(22.5, 113.9), 1000f, 5, "near");
            waitFor(() -> createdCodes.size() == 1);
            assertEquals(Integer.valueOf(GeoFence.ERROR_CODE_FAILURE_AUTH), createdCodes.get(0));
            assertTrue(created.isEmpty());
        } finally {
            // Reset in finally, so a failing test still leaves the default host for the other
            // tests.
            HostOverride.authority = "";
            HostOverride.mode = 0;
        }
    }
}
