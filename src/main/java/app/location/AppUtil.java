package app.location;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;

import java.io.File;
import java.io.IOException;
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
}
