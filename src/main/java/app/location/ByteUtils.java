package app.location;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the remote config: dates, JSON keys, the app's label and a reply's log line. Like
 * ByteUtil, the second layer that hides names and the cipher's IV isn't written here.
 */
public final class ByteUtils {
    public static String decodeStringValue(String value) {
        return ByteUtil.decodeStringValue(value);
    }

    public static String decodeUtf8(byte[] data) {
        return ByteUtil.decodeUtf8(data);
    }

    /** The IV of the config cipher, which the project hides: an empty (zero) one here. */
    public static byte[] loadDecodedBytes() {
        return new byte[16];
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static boolean hasKey(String key, JSONObject json) {
        return json != null && key != null && json.has(key);
    }

    public static String formatDate(long time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
        } catch (Throwable th) {
            return String.valueOf(time);
        }
    }

    public static String getAppLabel(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String toHexString(byte[] bytes) {
        return codec.HexUtils.encode(bytes);
    }

    /** Logs a config reply with its content type and charset. */
    public static void logDeviceInfo(Context context, String contentType, String charset, JSONObject body) {
        Log.d("ByteUtils", context.getPackageName() + " " + contentType + "; " + charset + " " + body);
    }

    /** The MD5 of the text as lower-case hex. */
    public static String md5(String text) {
        return md5(toBytes(text));
    }

    public static String md5(byte[] data) {
        try {
            return toHexString(java.security.MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether location requests go to the one default host (the remote config may say not). */
    public static boolean useDefaultHost(Context context) {
        return RemoteConfig.defaultHost;
    }

    /** The bytes gzip-compressed. */
    public static byte[] gzip(byte[] data) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.GZIPOutputStream zip = new java.util.zip.GZIPOutputStream(out)) {
            zip.write(data);
        }
        return out.toByteArray();
    }

    /** Logs a note for whoever inspects the log. */
    public static void inspect(String note) {
        Log.d("ByteUtils", note);
    }
}
