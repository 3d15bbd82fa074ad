package app.location;

import android.content.Context;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.DPoint;

import java.util.List;

/**
 * Geometry helpers of the location SDK, and the coordinate system its fixes use by default.
 */
public final class ErrorLogger3 {
    public static String coordTypeDefault = AMapLocation.COORD_TYPE_GCJ02;
    public static Context context;
    /** The request packet's protocol version (LocationClient.encodePacket writes 5.0 to 5.3 parts). */
    public static String sdkVersion = "5.3";
    /** Where network location requests go; LocationClient sets both before each request. */
    public static String primaryUrl;
    public static String backupUrl;

    /** Keeps the application's context for the engine's reports. */
    public static void init(Context context) {
        if (context != null) {
            ErrorLogger3.context = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Ray casting: a point is inside when a ray from it crosses the ring's edges an odd number of
     * times.
     */
    public static boolean isInPolygon(DPoint point, List<DPoint> ring) {
        boolean inside = false;
        double x = point.getLongitude();
        double y = point.getLatitude();
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            double xi = ring.get(i).getLongitude();
            double yi = ring.get(i).getLatitude();
            double xj = ring.get(j).getLongitude();
            double yj = ring.get(j).getLatitude();
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** Outside the box around China, where fixes keep WGS-84 coordinates. */
    public static boolean isOutOfChina(double latitude, double longitude) {
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }

    /**
     * Fixes inside China are offset into its coordinate system (GCJ-02); those outside it and those
     * inside CoordConverter's boundary polygon are not.
     */
    public static boolean needsOffset(double latitude, double longitude) {
        return !isOutOfChina(latitude, longitude)
            && !isInPolygon(new DPoint(latitude, longitude), CoordConverter.chinaBoundary);
    }

    /** Fills a location from the JSON its toStr() wrote. */
    public static void fillFromJson(AMapLocation location, org.json.JSONObject json) {
        location.setProvider(json.optString("provider"));
        location.setLatitude(json.optDouble("lat"));
        location.setLongitude(json.optDouble("lon"));
        location.setAltitude(json.optDouble("altitude"));
        location.setAccuracy((float) json.optDouble("accuracy"));
        location.setSpeed((float) json.optDouble("speed"));
        location.setBearing((float) json.optDouble("bearing"));
        location.setTime(json.optLong("time"));
        location.setErrorCode(json.optInt("errorCode"));
        location.setErrorInfo(json.optString("errorInfo"));
        location.setLocationType(json.optInt("locationType"));
        location.setLocationDetail(json.optString("locationDetail"));
        location.setCountry(json.optString("country"));
        location.setProvince(json.optString("province"));
        location.setCity(json.optString("city"));
        location.setCityCode(json.optString("citycode"));
        location.setDistrict(json.optString("district"));
        location.setAdCode(json.optString("adcode"));
        location.setRoad(json.optString("road"));
        location.setStreet(json.optString("street"));
        location.setNumber(json.optString("number"));
        location.setPoiName(json.optString("poiname"));
        location.setAoiName(json.optString("aoiname"));
        location.setAddress(json.optString("address"));
        location.setDescription(json.optString("description"));
        location.setFloor(json.optString("floor"));
        location.setBuildingId(json.optString("poiid"));
        location.setOffset(json.optBoolean("isOffset"));
        location.setFixLastLocation(json.optBoolean("isFixLastLocation"));
        location.setCoordType(json.optString("coordType"));
    }

    /** The client's option as it travels to the location service in a message. */
    public static Bundle toBundle(AMapLocationClientOption option) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("option", option);
        return bundle;
    }

    /** The option toBundle packed, or null. */
    public static AMapLocationClientOption readOption(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        bundle.setClassLoader(AMapLocationClientOption.class.getClassLoader());
        return bundle.getParcelable("option");
    }
}
