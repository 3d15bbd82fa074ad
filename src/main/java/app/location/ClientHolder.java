/*
 * Turns the fence server's JSON replies into geofences that are appended to the caller's list, and
 * checks tile addresses against the map's zoom range. Both parsers go through parsePoint, which
 * reads "longitude,latitude" text. They also share newFence, which numbers each fence from a
 * process-wide counter and takes radius, expiration and actions from the request bundle by value
 * type. Place replies yield one-point round fences. District replies yield polygon fences centred
 * on the mean of their ring points.
 */
package app.location;

import android.os.Bundle;

import com.amap.api.fence.DistrictItem;
import com.amap.api.fence.GeoFence;
import com.amap.api.fence.PoiItem;
import com.amap.api.location.DPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Checks of the map client's input, and the geofences made from the fence server's replies.
 */
public final class ClientHolder {
    /**
     * Shared by every parse call in the process; being atomic, two threads building fences at once
     * still get distinct ids.
     */
    private static final AtomicLong fenceIds = new AtomicLong();

    /** Ids of the fences of this process: 1, 2, 3, ... */
    public static long nextFenceId() {
        return fenceIds.incrementAndGet();
    }

    /**
     * Adds a round fence (type 2) around each place of the reply
     * ({"infocode": ..., "pois": [{"id", "name", "location": "longitude,latitude"}]}) and gives
     * the reply's infocode. The request's bundle gives the fences' radius (its float), expiration
     * (its long) and activating actions (its int).
     */
    public static int parseFences(Bundle request, String response, ArrayList<GeoFence> fences) throws Exception {
        JSONObject reply = new JSONObject(response);
        int infocode = reply.optInt("infocode");
        JSONArray pois = reply.optJSONArray("pois");
        // Any infocode other than 10000, or a reply lacking the pois array, adds nothing to the
        // list and hands the code back for the caller to judge.
        if (infocode != 10000 || pois == null) {
            return infocode;
        }
        for (int i = 0; i < pois.length(); i++) {
            JSONObject poi = pois.getJSONObject(i);
            DPoint center = parsePoint(poi.optString("location"));
            // A place whose location isn't exactly two numbers is skipped, so the list may gain
            // fewer fences than the reply has places.
            if (center == null) {
                continue;
            }
            // Called only after the point parsed, so skipped places consume no fence id.
            GeoFence fence = newFence(request, 2);
            PoiItem item = new PoiItem();
            item.setPoiId(poi.optString("id"));
            item.setPoiName(poi.optString("name"));
            item.setLatitude(center.getLatitude());
            item.setLongitude(center.getLongitude());
            fence.setPoiItem(item);
            ArrayList<DPoint> points = new ArrayList<>();
            points.add(center);
            // A round fence's point list is a single ring holding only its center.
            List<List<DPoint>> pointList = new ArrayList<>();
            pointList.add(points);
            fence.setPointList(pointList);
            fence.setCenter(center);
            // Both distances equal the radius newFence read from the request's float, e.g. 500
            // gives min 500 and max 500.
            fence.setMinDis2Center(fence.getRadius());
            fence.setMaxDis2Center(fence.getRadius());
            fences.add(fence);
        }
        return infocode;
    }

    /**
     * Adds a polygon fence (type 3) for each district of the reply
     * ({"infocode": ..., "districts": [{"adcode", "name", "polyline": "lon,lat;lon,lat|..."}]},
     * one ring per "|"-separated part) and gives the reply's infocode.
     */
    public static int parseBoundaryFences(Bundle request, String response, ArrayList<GeoFence> fences) throws Exception {
        JSONObject reply = new JSONObject(response);
        int infocode = reply.optInt("infocode");
        JSONArray districts = reply.optJSONArray("districts");
        // Same early return as in parseFences: other infocodes or no districts array leave the
        // list unchanged.
        if (infocode != 10000 || districts == null) {
            return infocode;
        }
        for (int i = 0; i < districts.length(); i++) {
            JSONObject district = districts.getJSONObject(i);
            List<List<DPoint>> rings = new ArrayList<>();
            List<DistrictItem> items = new ArrayList<>();
            List<DPoint> all = new ArrayList<>();
            // The pipe is escaped because split takes a regex; an empty polyline yields one empty
            // part, which forms no ring.
            for (String part : district.optString("polyline").split("\\|")) {
                List<DPoint> ring = new ArrayList<>();
                for (String point : part.split(";")) {
                    DPoint dPoint = parsePoint(point);
                    // Unparsable points are dropped one by one; the ring keeps the rest.
                    if (dPoint != null) {
                        ring.add(dPoint);
                    }
                }
                // At least three points are needed to enclose an area; shorter rings get neither a
                // ring entry nor a DistrictItem.
                if (ring.size() > 2) {
                    rings.add(ring);
                    all.addAll(ring);
                    DistrictItem item = new DistrictItem();
                    item.setAdcode(district.optString("adcode"));
                    item.setDistrictName(district.optString("name"));
                    item.setPolyline(ring);
                    items.add(item);
                }
            }
            // A district with no usable ring adds no fence and uses no id.
            if (rings.isEmpty()) {
                continue;
            }
            double latitude = 0.0d;
            double longitude = 0.0d;
            for (DPoint point : all) {
                latitude += point.getLatitude();
                longitude += point.getLongitude();
            }
            // Mean of every point of every ring, e.g. (0,0),(0,2),(2,2),(2,0) gives (1,1); all is
            // never empty here since at least one ring of three points was kept.
            DPoint center = new DPoint(latitude / all.size(), longitude / all.size());
            GeoFence fence = newFence(request, 3);
            fence.setPointList(rings);
            fence.setDistrictItemList(items);
            fence.setCenter(center);
            fence.setMinDis2Center(GeoFenceClient.minDistance(center, all));
            fence.setMaxDis2Center(GeoFenceClient.maxDistance(center, all));
            fences.add(fence);
        }
        return infocode;
    }

    /**
     * Only the values' runtime types matter, not the keys; if the bundle holds two floats,
     * whichever keySet yields last sets the radius.
     */
    private static GeoFence newFence(Bundle request, int type) {
        GeoFence fence = new GeoFence();
        fence.setType(type);
        fence.setFenceId("" + nextFenceId());
        for (String key : request.keySet()) {
            Object value = request.get(key);
            if (value instanceof Float) {
                fence.setRadius((Float) value);
            } else if (value instanceof Long) {
                fence.setExpiration((Long) value);
            } else if (value instanceof Integer) {
                fence.setActivatesAction((Integer) value);
            }
        }
        return fence;
    }

    /**
     * "116.4,39.9" gives latitude 39.9 and longitude 116.4, since DPoint takes latitude first; a
     * wrong comma count or a non-number gives null instead of throwing.
     */
    private static DPoint parsePoint(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new DPoint(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
        } catch (NumberFormatException e) {
            return null;
        }
    }
    /**
     * A tile address is valid when the column and the row fall in the 2^zoom by 2^zoom grid of the
     * map's zoom range.
     */
    public static boolean isValid(int column, int row, int zoom) {
        if (zoom < SessionValues.minZoom || zoom > SessionValues.maxZoom) {
            return false;
        }
        // Zoom 3 gives a grid of 8, so columns and rows 0 to 7 pass and (8, 0, 3) fails.
        int size = 1 << zoom;
        return column >= 0 && column < size && row >= 0 && row < size;
    }
}
