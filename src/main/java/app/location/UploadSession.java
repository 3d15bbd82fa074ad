package app.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The wifi access points the phone sees, for the network locator, and the one it is connected to.
 */
public final class UploadSession {
    /** When each access point (by address) was last seen, elapsed milliseconds. */
    public static final HashMap<String, Long> scanTimes = new HashMap<>();
    public static long lastScanTime = 0L;
    public static long lastReceiveTime = 0L;
    public static long lastExtraTime = 0L;

    public final Context context;
    public final WifiManager wifiManager;
    public final Handler handler;
    public final ArrayList<ScanResultInfo> scanList = new ArrayList<>();
    public StringBuilder wifiInfoBuilder;
    public boolean wifiMocked = false;
    public boolean mockEnabled = false;
    public boolean alwaysScanWifi = false;
    public boolean wifiScanEnabled = true;
    public long scanInterval = 10000L;
    /** Whether wifi is on, and whether the phone may scan (wifi on, or scanning always allowed). */
    public boolean wifiPermitted = false;
    public boolean scanPermitted = false;
    public String connectedBssid;
    public String connectedWifiName;
    public boolean stateChanged = false;
    /** Told after each read of the scan results. */
    public Runnable listener;
    public LocationCollector gpsLocator;
    public final PeriodicTask scanTimer = new PeriodicTask(-1, 10000) {
        @Override
        public void onTick() {
            startScan(false);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onCancel() {
        }
    };
    private long lastScanRequest = 0L;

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

    /**
     * Reads the results the last scan left and the connection, and asks for a new scan when scans
     * are on and the last request is older than scanInterval (or at once when forced).
     */
    public void startScan(boolean force) {
        if (wifiManager == null) {
            return;
        }
        try {
            wifiPermitted = wifiManager.isWifiEnabled();
            scanPermitted = wifiPermitted || wifiManager.isScanAlwaysAvailable();
            WifiInfo connection = getConnectionInfo();
            if (isConnectionValid(connection)) {
                connectedBssid = connection.getBSSID();
                connectedWifiName = connection.getSSID();
            } else {
                connectedBssid = null;
                connectedWifiName = null;
            }
            readResults();
            long now = SystemClock.elapsedRealtime();
            if (wifiScanEnabled && scanPermitted && (force || now - lastScanRequest > scanInterval)) {
                lastScanRequest = now;
                wifiManager.startScan();
            }
        } catch (Throwable e) {
            Logger2.logError("UploadSession", "startScan", e);
        }
        if (listener != null) {
            listener.run();
        }
    }

    private void readResults() {
        List<ScanResult> results = wifiManager.getScanResults();
        ArrayList<ScanResultInfo> read = new ArrayList<>();
        if (results != null) {
            for (ScanResult result : results) {
                if (TextUtils.isEmpty(result.BSSID)) {
                    continue;
                }
                ScanResultInfo info = new ScanResultInfo();
                info.bssid = Long.parseLong(result.BSSID.replace(":", ""), 16);
                info.ssid = result.SSID == null ? "" : result.SSID;
                info.level = result.level;
                info.rssi = result.level;
                info.frequency = result.frequency;
                info.timestamp = result.timestamp / 1000L;
                info.connected = result.BSSID.equalsIgnoreCase(connectedBssid);
                info.sequence = read.size();
                read.add(info);
                scanTimes.put(result.BSSID, info.timestamp);
            }
        }
        synchronized (scanList) {
            scanList.clear();
            scanList.addAll(read);
        }
        if (!read.isEmpty()) {
            lastScanTime = SystemClock.elapsedRealtime();
        }
    }

    public WifiInfo getConnectionInfo() {
        try {
            return wifiManager == null ? null : wifiManager.getConnectionInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    /** A connection to a real access point: an address other than none or all zeros. */
    public boolean isConnectionValid(WifiInfo info) {
        if (info == null || info.getNetworkId() == -1) {
            return false;
        }
        String bssid = info.getBSSID();
        return !TextUtils.isEmpty(bssid) && !bssid.equals("00:00:00:00:00:00");
    }

    /** The wifi connection while one is up, else null. */
    public WifiInfo getActiveWifi() {
        WifiInfo info = getConnectionInfo();
        return isConnectionValid(info) ? info : null;
    }

    /** Whether the phone's active network is a connected wifi. */
    public boolean checkConnectivity(ConnectivityManager manager) {
        try {
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI
                    && isConnectionValid(getConnectionInfo());
        } catch (Throwable e) {
            return false;
        }
    }
}
