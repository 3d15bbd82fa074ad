package app.location;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;

import com.amap.api.services.core.AMapException;

/**
 * Authentication of an SDK part before its first search. The API key is confirmed by the map
 * service's key server, which this build doesn't reach and has no stand-in for: every
 * authentication answers that the key is not valid, so a search object can't be made.
 */
public final class AuthManager {
    public enum AuthStatus {
        SUCCESS(1000), INVALID_USER_KEY(1002);

        private final int code;

        AuthStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static ErrorMessage authenticate(Context context, AuthInfo info) {
        return new ErrorMessage(AuthStatus.INVALID_USER_KEY, AMapException.AMAP_INVALID_USER_KEY);
    }

    /** Where CacheSaveTask keeps its records, each in a file named by its time. */
    public static String getCacheDir(Context context) {
        return new File(context.getFilesDir(), "auth_records").getPath();
    }

    public static File[] listFiles(String dir) {
        File[] files = new File(dir).listFiles();
        return files == null ? new File[0] : files;
    }

    public static String fileNameFor(long time) {
        return Long.toString(time);
    }

    public static void prepare(Context context) {
        new File(getCacheDir(context)).mkdirs();
    }

    /** A record goes to the key server, which isn't reached: none is sent. */
    public static boolean send(Context context, JSONObject record) {
        return false;
    }

    /** Sends a kept record again, and deletes its file once it is sent. */
    public static void handleFile(Context context, String name) {
        File file = new File(getCacheDir(context), name);
        try {
            byte[] key = EncryptedPrefs.getKeyBytes(context);
            byte[] iv = Arrays.copyOfRange(key, 0, key.length / 2);
            byte[] plain = AesCipher.decrypt(key, Files.readAllBytes(file.toPath()), iv);
            if (send(context, new JSONObject(new String(plain, StandardCharsets.UTF_8)))) {
                file.delete();
            }
        } catch (Exception e) {
            Logger2.logError("AuthManager", "handleFile", e);
        }
    }

    /** No code tells what ends a save that cleared the kept records; nothing is left to do here. */
    public static void finish(Context context) {
    }

    /** The check a search object is made behind: without a valid key, the AMapException of its code. */
    public static void requireKey(Context context) throws AMapException {
        ErrorMessage result = authenticate(context, UrlConfig.buildRequest(false));
        if (result.kind != AuthStatus.SUCCESS) {
            throw new AMapException(result.message, 1, result.message, result.kind.getCode());
        }
    }
}
