package app.location;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * URL-safe Base64 text of an id sent with a config request.
 */
public final class StringCodec {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
