package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;


import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.route.DistanceSearch;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearchV2;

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
            () -> new GeocodeSearchImpl(context),
            () -> new DistanceSearchImpl(context),
            () -> new RouteSearchImpl(context),
            () -> new RoutePOISearchImpl(context, null),
            () -> new RouteSearchV2Impl(context),
            () -> new DistrictSearchImpl(context),
            () -> new InputtipsSearchImpl(context, null),
            () -> new PoiSearchImpl(context, null),
            () -> new NearbySearchImpl(context),
            () -> new CloudSearchImpl(context));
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
        LatLonPoint from = new LatLonPoint(39.9, 116.4);
        LatLonPoint to = new LatLonPoint(39.95, 116.45);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        DistanceSearch.DistanceQuery distance = new DistanceSearch.DistanceQuery();
        distance.setOrigins(java.util.Collections.singletonList(from));
        distance.setDestination(to);
        ApiRequest[] requests = {
            new RegeocodeRequest(context, new RegeocodeQuery(new LatLonPoint(39.9, 116.4), 200, GeocodeSearch.AMAP)),
            new GeocodeRequest(context, new com.amap.api.services.geocoder.GeocodeQuery("Tiananmen", "010")),
            new DistanceRequest(context, distance),
            new WalkRouteSearcher(context, new RouteSearch.WalkRouteQuery(fromAndTo)),
            new DriveRouteSearchHandler(context, new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "")),
            new TruckRouteHandler(context, new RouteSearch.TruckRouteQuery(fromAndTo, 0, null, 1)),
            new DriveRouteRequest(context, new RouteSearchV2.DriveRouteQuery(new RouteSearchV2.FromAndTo(from, to), RouteSearchV2.DrivingStrategy.DEFAULT, null, null, "")),
            new RoutePoiSearchHandler(context, new com.amap.api.services.routepoisearch.RoutePOISearchQuery(from, to, 0,
                com.amap.api.services.routepoisearch.RoutePOISearch.RoutePOISearchType.TypeGasStation, 250)),
            new PoiSearchTask(context, "B000A83M61", null),
            new RideRouteRequest(context, new RouteSearch.RideRouteQuery(fromAndTo)),
            new DrivePlanRequest(context, new RouteSearch.DrivePlanQuery(fromAndTo, 1, 1, 1)),
            new WalkRouteRequest(context, new RouteSearchV2.WalkRouteQuery(new RouteSearchV2.FromAndTo(from, to))),
            new RideRouteRequest2(context, new RouteSearchV2.RideRouteQuery(new RouteSearchV2.FromAndTo(from, to))),
            new DistrictTipsRequest(context, new com.amap.api.services.district.DistrictSearchQuery(), 0),
            new DistrictTipsRequest(context, new com.amap.api.services.help.InputtipsQuery("Tian", "010"), 1),
            new NearbySearchTask(context, new com.amap.api.services.nearby.NearbySearch.NearbyQuery()),
            new LocationUploadRequest(context, "user-1", 0),
            new CloudQueryHandler(context, new com.amap.api.services.cloud.CloudSearch.Query("table-1", "",
                new com.amap.api.services.cloud.CloudSearch.SearchBound("Beijing"))),
            new SearchRequest(context, "https://example.com/share"),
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
