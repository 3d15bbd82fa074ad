package app.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The parts of a network location request that LocationClient.encodePacket writes: the app and
 * the phone, the cells, the access points and the recent fixes.
 */
public final class PacketBuilder {
    /** The last fix the request may start from, as text; null until one is known. */
    public static String longitude;
    public static String latitude;

    public int header = 0;
    public String appName;
    public String appVersion;
    public String mode;
    public String netType;
    public String wifiType;
    public String appId;
    public String platformId;
    public String appKey;
    public String serial;
    public String deviceMac;
    public String fixPlatform;
    public String cacheKey;
    /** One byte each, as digits. */
    public String requestType = "0";
    public String needAddress = "0";
    /** Bits 1 and 2: the serving cell's kind (1 GSM-like, 2 CDMA); 4: cells listed; 8: gpsDigest. */
    public int locateState = 0;
    public ArrayList<CellInfo> mainCells = new ArrayList<>();
    public ArrayList<CellInfo> nearbyCells = new ArrayList<>();
    public String gpsDigest;
    public String connectedWifi;
    public int connectedWifiChannel = 0;
    public ArrayList<ScanResultInfo> wifiList = new ArrayList<>();
    /** Seconds since the access points were scanned. */
    public String wifiScanAge = "0";
    public String indoorInfo;
    public byte[] extraData;
    public List<CellInfo> historyCells;
    public String sceneInfo;
    public ArrayList locationRecords;
    public String clientInfo;
    public byte[] buffer;
    public int bufferSize = 0;

    /** Collects what the phone sees now. */
    public final void build(Context context, boolean address, boolean offset, PhoneStateMonitor phone,
                            UploadSession wifi, ConnectivityManager connectivity, String lastKey,
                            LocationHistory history) {
        appName = AppInfo.getPackageName(context);
        appVersion = AppInfo.getVersionName(context);
        mode = offset ? "1" : "0";
        netType = DeviceInfoCache.getNetworkTypeName(context);
        wifiType = wifi.checkConnectivity(connectivity) ? "1" : "0";
        AuthInfo sdk = ErrorLogger4.getLogger();
        appId = sdk == null ? null : sdk.getAppId();
        platformId = Build.MANUFACTURER;
        appKey = DeviceInfo.getKey(context);
        serial = DeviceInfoCache.getDeviceIdentifier(context);
        WifiInfo connection = wifi.getActiveWifi();
        deviceMac = connection == null ? null : connection.getMacAddress();
        connectedWifiChannel = connection == null ? 0 : connection.getFrequency();
        fixPlatform = String.valueOf(Build.VERSION.SDK_INT);
        cacheKey = lastKey;
        needAddress = address ? "1" : "0";

        mainCells = new ArrayList<>();
        nearbyCells = new ArrayList<>();
        CellInfo serving = phone.getCellInfo();
        locateState = 0;
        if (serving != null) {
            locateState = serving.type == 2 ? 2 : 1;
            synchronized (phone.cells) {
                for (CellInfo cell : phone.cells) {
                    if ((cell.type == 2) == (serving.type == 2)) {
                        mainCells.add(cell);
                    }
                    nearbyCells.add(cell);
                }
            }
            locateState |= 4;
        }
        if (gpsDigest != null) {
            locateState |= 8;
        }

        wifiList = wifi.getResultsCopy();
        Collections.sort(wifiList, (a, b) -> b.level - a.level);
        long age = (SystemClock.elapsedRealtime() - UploadSession.lastScanTime) / 1000L;
        wifiScanAge = String.valueOf(Math.max(0L, Math.min(age, 65535L)));

        locationRecords = history == null ? null : history.selectRecords(wifiList, null);
        if (locationRecords != null && !locationRecords.isEmpty()) {
            LocationRecord last = (LocationRecord) locationRecords.get(0);
            longitude = String.valueOf(last.longitude);
            latitude = String.valueOf(last.latitude);
        }
    }

    /** Fills the one-byte fields a request without build() would leave empty. */
    public final void prepare() {
        if (requestType == null || requestType.isEmpty()) {
            requestType = "0";
        }
        if (needAddress == null || needAddress.isEmpty()) {
            needAddress = "0";
        }
        if (wifiScanAge == null || wifiScanAge.isEmpty()) {
            wifiScanAge = "0";
        }
        if (nearbyCells == null) {
            nearbyCells = new ArrayList<>();
        }
        if (wifiList == null) {
            wifiList = new ArrayList<>();
        }
    }

    /** A length byte and the UTF-8 text (at most 255 bytes) at pos; null writes a zero length. */
    public static int writeString(String text, byte[] buf, int pos) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        int length = Math.min(bytes.length, 255);
        buf[pos] = (byte) length;
        System.arraycopy(bytes, 0, buf, pos + 1, length);
        return pos + 1 + length;
    }

    /** The bytes of a colon-separated hex address, such as "0a:1b:2c:3d:4e:5f". */
    public static byte[] hexToBytes(String hex) {
        String[] parts = hex.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }
}
