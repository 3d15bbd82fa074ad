package app.location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One fix in the location history: when (time), where (latitude, longitude, accuracy in metres),
 * the kind of fix (type), and the server's source and flags of a network fix.
 */
public final class LocationRecord {
    public int type;
    public long time;
    public int accuracy;
    public double latitude;
    public double longitude;
    public int sourceType;
    public int flags;

    public String toJsonString() {
        try {
            return new JSONObject().put("type", type).put("time", time).put("accuracy", accuracy)
                    .put("latitude", latitude).put("longitude", longitude).put("sourceType", sourceType)
                    .put("flags", flags).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public void fromJson(JSONObject json) {
        type = json.optInt("type");
        time = json.optLong("time");
        accuracy = json.optInt("accuracy");
        latitude = json.optDouble("latitude");
        longitude = json.optDouble("longitude");
        sourceType = json.optInt("sourceType");
        flags = json.optInt("flags");
    }
}
