package app.location;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.ArrayList;

/**
 * The wifi access points the phone sees, for the network locator.
 */
public final class UploadSession {
    public final Context context;
    public final WifiManager wifiManager;
    public final Handler handler;
    public final ArrayList<ScanResultInfo> scanList = new ArrayList<>();

    public UploadSession(Context context, WifiManager wifiManager, Handler handler) {
        this.context = context;
        this.wifiManager = wifiManager;
        this.handler = handler;
    }

    /** A copy of the last scan's results. */
    public ArrayList<ScanResultInfo> getResultsCopy() {
        synchronized (scanList) {
            return new ArrayList<>(scanList);
        }
    }
}
