/*
 * Passes AMap location fixes to a JavaScript function named by the web page. getLocation stores
 * the function name and starts the client, the listener turns each fix into JSON and calls that
 * function through the WebView, and stopLocation stops the client. locationClient must be assigned
 * from outside before the page calls in; otherwise both calls only record or do nothing.
 */
package app.location;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.json.JSONObject;

/**
 * Locating for a web page: the page calls getLocation with the name of its function, and each
 * fix is handed to that function as JSON ({errorCode, latitude, longitude, accuracy, time}).
 */
public final class LocationBridge {
    public final Context context;
    public final WebView webView;
    public boolean attached = false;
    public AMapLocationClient locationClient;
    /**
     * This field is volatile because JavascriptInterface methods run on a WebView background
     * thread while the listener reads the field.
     */
    private volatile String callback;
    public final AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // The name is read once, so a concurrent getLocation cannot change it between the null
            // check and its use.
            final String function = callback;
            if (location == null || function == null || webView == null) {
                return;
            }
            final JSONObject json = new JSONObject();
            try {
                json.put("errorCode", location.getErrorCode());
                json.put("latitude", location.getLatitude());
                json.put("longitude", location.getLongitude());
                json.put("accuracy", location.getAccuracy());
                json.put("time", location.getTime());
            } catch (Exception e) {
                // If any field cannot be put, the fix is dropped and the page gets nothing.
                return;
            }
            // post moves the call onto the WebView's thread. For example, the name "onFix"
            // produces the script onFix({"errorCode":0,...}).
            webView.post(() -> webView.evaluateJavascript(function + "(" + json + ")", new JsCallback()));
        }
    };

    public LocationBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void getLocation(String function) {
        callback = function;
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    @JavascriptInterface
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }
}
