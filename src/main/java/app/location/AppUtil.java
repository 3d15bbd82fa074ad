package app.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Checks and measures of fixes: validity, distances in metres, times as text.
 */
public final class AppUtil {
    /** The wifi manager the scanners share, made by the first that needs it. */
    public static WifiManager wifiManager;
    /** A fix without error whose coordinates are on the globe and not both zero. */
    public static boolean isLocationValid(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            return false;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        return !(latitude == 0.0d && longitude == 0.0d) && Math.abs(latitude) <= 90.0d
                && Math.abs(longitude) <= 180.0d;
    }

    /** Metres between latitude, longitude pairs given as {lat1, lon1, lat2, lon2}. */
    public static float distance(double[] coordinates) {
        float[] results = new float[1];
        Location.distanceBetween(coordinates[0], coordinates[1], coordinates[2], coordinates[3], results);
        return results[0];
    }

    public static float distance(AMapLocation from, AMapLocation to) {
        return distance(new double[] {from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude()});
    }

    public static float distanceBetween(DPoint from, DPoint to) {
        return distance(new double[] {from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude()});
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * Two wifi lists (access points separated by anything but letters, digits and colons) are
     * similar when at least half of the shorter list's entries are in the other.
     */
    public static boolean isSimilarSsidList(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        java.util.Set<String> one = new java.util.HashSet<>(java.util.Arrays.asList(first.split("[^0-9A-Za-z:]+")));
        java.util.Set<String> two = new java.util.HashSet<>(java.util.Arrays.asList(second.split("[^0-9A-Za-z:]+")));
        one.remove("");
        two.remove("");
        java.util.Set<String> shorter = one.size() <= two.size() ? one : two;
        java.util.Set<String> longer = shorter == one ? two : one;
        if (shorter.isEmpty()) {
            return false;
        }
        int shared = 0;
        for (String entry : shorter) {
            if (longer.contains(entry)) {
                shared++;
            }
        }
        return shared * 2 >= shorter.size();
    }

    private static String appId;

    /** The key this app's location caches are encrypted with, made once from its package. */
    public static String getCachedAppId(Context context) {
        if (appId == null) {
            appId = CipherUtil.generateKey(context.getPackageName(), "");
        }
        return appId;
    }

    /** Whether the open database holds any table yet. */
    public static boolean hasPendingRecords(SQLiteDatabase database) {
        if (database == null || !database.isOpen()) {
            return false;
        }
        try (Cursor cursor = database.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = ?", new String[] {"table"})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    /** The file's lines, none when it is missing or unreadable. */
    public static ArrayList<String> readLines(File file) {
        try {
            return new ArrayList<>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            return new ArrayList<>();
        }
    }

    public static void writeText(File file, String text) {
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            Logger2.logError("AppUtil", "writeText", e);
        }
    }

    /** The network operator's country and network codes, [mcc, mnc]; empty when none is known. */
    public static String[] getOperatorParts(TelephonyManager telephony) {
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        if (operator == null || operator.length() < 4) {
            return new String[] {"", ""};
        }
        return new String[] {operator.substring(0, 3), operator.substring(3)};
    }

    public static int sdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /** The system service of that name, or null when the context has none. */
    public static Object getSystemService(Context context, String name) {
        try {
            return context == null ? null : context.getApplicationContext().getSystemService(name);
        } catch (Throwable t) {
            return null;
        }
    }

    /** The permission names come hidden a second time; ByteUtil.decodeStringValue is that layer. */
    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(ByteUtil.decodeStringValue(permission)) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isUnavailable(Context context) {
        return context == null;
    }

    /** Whether airplane mode is on. */
    public static boolean isNetworkRestricted(Context context) {
        return context != null && Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    /** Whether the user lets apps mock locations. */
    public static boolean hasMockLocationPermission(Context context) {
        return context != null && "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
    }

    /** Whether the device's location service is on. */
    public static boolean isSensorActive(Context context) {
        LocationManager manager = (LocationManager) getSystemService(context, Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = (WifiManager) getSystemService(context, Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }

    /** Whether the device has a connected network. */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = DeviceInfoCache.getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * The connected network as a number: 0 none, 1 wifi, 2 to 5 a mobile network of that
     * generation, 6 any other.
     */
    public static int networkType(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 6;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 3;
        }
    }

    /** The version of the location packet's layout, its first byte. */
    public static byte protocolVersion() {
        return 1;
    }

    /** Degrees to six decimals, a tenth of a metre. */
    public static double round(double degrees) {
        return new BigDecimal(degrees).setScale(6, RoundingMode.HALF_UP).doubleValue();
    }

    /** The value's two low bytes, high first, written into the array given or a new one. */
    public static byte[] toShortBytes(int value, byte[] out) {
        byte[] bytes = ByteUtil.intToTwoBytes(value);
        if (out == null) {
            return bytes;
        }
        System.arraycopy(bytes, 0, out, 0, 2);
        return out;
    }

    /** The value's four bytes, high first, written into the array given or a new one. */
    public static byte[] toIntBytes(int value, byte[] out) {
        byte[] bytes = out == null ? new byte[4] : out;
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) (value >> (24 - 8 * i));
        }
        return bytes;
    }

    public static byte[] toLongBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (value >> (56 - 8 * i));
        }
        return bytes;
    }
}
