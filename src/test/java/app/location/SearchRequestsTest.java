package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;


import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SearchRequestsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetHost() {
        HostOverride.authority = "";
        HostOverride.mode = 0;
    }

    /** A search object is made only behind the key check, which no key passes here. */
    @Test
    public void searchesAreRefusedWithoutAKey() {
        java.util.List<java.util.concurrent.Callable<Object>> searches = java.util.Arrays.asList(
            () -> new WeatherSearchImpl(context),
            () -> new GeocodeSearchImpl(context));
        for (java.util.concurrent.Callable<Object> search : searches) {
            try {
                search.call();
                fail("a search object was made without a key");
            } catch (AMapException e) {
                assertEquals(AMapException.CODE_AMAP_INVALID_USER_KEY, e.getErrorCode());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Behind the check, each kind of request goes through the engine; with no service there its caller gets the error code. */
    @Test
    public void eachRequestThroughTheEngineToAClosedPortGivesItsCallerTheErrorCode() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        HostOverride.authority = "127.0.0.1:" + port;
        HostOverride.mode = 1;
        ApiRequest[] requests = {
            new RegeocodeRequest(context, new RegeocodeQuery(new LatLonPoint(39.9, 116.4), 200, GeocodeSearch.AMAP)),
            new GeocodeRequest(context, new com.amap.api.services.geocoder.GeocodeQuery("Tiananmen", "010")),
        };
        for (ApiRequest request : requests) {
            try {
                request.execute();
                fail("a reply came from a closed port");
            } catch (AMapException e) {
                // The engine's connection-failure text isn't one search 9.7.1 has a code for.
                assertEquals(request.getClass().getSimpleName(), AMapException.CODE_AMAP_CLIENT_ERRORCODE_MISSSING, e.getErrorCode());
            }
        }
    }
}
