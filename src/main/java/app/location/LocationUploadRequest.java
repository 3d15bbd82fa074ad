/*
 * Builds the path and query string for an upload whose form is fixed by the mode given at
 * construction. Mode 0 appends the payload as a string after the DeviceInfo.getKey value, while
 * any other mode reads user ID, point and coordinate type from an UploadInfo payload. Both forms
 * use the base URL from UrlConfig.getQuaternaryUrl, and the response text is ignored.
 */
package app.location;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.UploadInfo;

public final class LocationUploadRequest extends BaseRequest {
    private static short[] encodedStrings = {9042, 8979, 8984, 8988, 8975, 8991, 8964, 9042, 8985, 8988, 8969, 8988, 9042, 8985, 8984, 8977, 8984, 8969, 8984, 8647, 8582, 8589, 8585, 8602, 8586, 8593, 8647, 8588, 8585, 8604, 8585, 8647, 8587, 8602, 8589, 8585, 8604, 8589, 181, 230, 224, 246, 225, 250, 247, 174, 7871, 7857, 7853, 7913, 6398, 6324, 6327, 6331, 6329, 6316, 6321, 6327, 6326, 6373, 549, 5310, 5371, 5367, 5367, 5354, 5372, 5356, 5345, 5352, 5373, 5285};
    /**
     * Read by both getUrl and buildQuery, so one request always pairs its path with the matching
     * query form.
     */
    public final int mode;
    public final Context requestContext;
    public final Object payload;

    public LocationUploadRequest(Context context, Object payload, int mode) {
        super(context, payload);
        this.mode = mode;
        this.requestContext = context;
        this.payload = payload;
    }

    @Override
    public final Object parseResponse(String response) {
        // Returns the boxed Integer 0 whatever the response holds.
        return 0;
    }

    @Override
    public final String getUrl() {
        int mode = this.mode;
        return mode != 0 ? UrlConfig.getQuaternaryUrl().concat(decode(19, 38, 8680)) : UrlConfig.getQuaternaryUrl().concat(decode(0, 19, 9085));
    }

    @Override
    public final String buildQuery() {
        int mode = this.mode;
        Object object = this.payload;
        String suffix = decode(38, 46, 147);
        Context context = this.requestContext;
        String base = decode(46, 50, 7892);
        int lon;
        int lat;
        if (mode != 0) {
            StringBuffer sb = new StringBuffer(base).append(DeviceInfo.getKey(context)).append(suffix);
            // A non-zero mode with a payload that is not an UploadInfo fails here with
            // ClassCastException.
            UploadInfo uploadInfo = (UploadInfo) object;
            sb.append(uploadInfo.getUserID());
            LatLonPoint point = uploadInfo.getPoint();
            // coordinates are truncated to six decimal places
            lon = (int) (point.getLongitude() * 1000000.0d);
            lat = (int) (point.getLatitude() * 1000000.0d);
            // Example: longitude 116.4073959 becomes 116407395 and prints as 116.407395; the int
            // cast drops digits toward zero, so -33.8688197 gives -33.868819.
            sb.append(decode(50, 60, 6360)).append((double) lon / 1000000.0d).append(decode(60, 61, 521)).append((double) lat / 1000000.0d);
            sb.append(decode(61, 72, 5272)).append(uploadInfo.getCoordType());
            return sb.toString();
        }
        // In mode 0 the payload must be a String; a null payload is appended as the text null.
        return new StringBuffer(base).append(DeviceInfo.getKey(context)).append(suffix).append((String) object).toString();
    }

    // XOR-decodes a slice of the string table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for(int i = 0; i < end - start; ++i) {
            chars[i] = (char)(key ^ encodedStrings[start + i]);
        }

        return new String(chars);
    }
}
