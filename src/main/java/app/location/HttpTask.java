/*
 * Holds the settings of one HTTP request in public fields and hands them out through the
 * RequestPayload overrides, which return the fields unchanged. The constructor sets strings to
 * empty and the maps, tag and byte payloads to null, so getters return those defaults until
 * callers assign fields. needsContextInfo reports compressed and isSecure reports retryable.
 * encodeBody is the only method that reshapes caller data.
 */
package app.location;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public final class HttpTask extends RequestPayload {

    /**
     * Coded characters that decode turns into strings by XOR with a key.
     */
    private static short[] encodedChars = {8993, 8994, 9006};
    public String body, contentType, tag, userAgent;
    public byte[] encodedBody, payload;
    public Map<String, String> headers, params;
    public boolean compressed, retryable;

    public HttpTask(Context context, AuthInfo authinfo) {
        super(context, authinfo);
        headers = null;
        userAgent = "";
        contentType = "";
        body = "";
        payload = null;
        encodedBody = null;
        compressed = false;
        tag = null;
        params = null;
        retryable = false;
    }

    @Override
    public final String getBodyText() {
        return body;
    }

    @Override
    public final String getLabel() {
        // The label is built from the first three entries of encodedChars, each XORed with 9037.
        return decode(0, 3, 9037);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public final Map<String, String> getParams() {
        return params;
    }

    @Override
    public final String getContentType() {
        return contentType;
    }

    @Override
    public final String getUserAgent() {
        return userAgent;
    }

    @Override
    public final byte[] buildPrimary() {
        return payload;
    }

    @Override
    public final byte[] buildSecondary() {
        return encodedBody;
    }

    @Override
    public final boolean needsContextInfo() {
        return compressed;
    }

    @Override
    public final String buildDescription() {
        return tag;
    }

    @Override
    public final boolean isSecure() {
        return retryable;
    }

    /**
     * Stores the given bytes prefixed with their encoded length.
     */
    public final void encodeBody(byte[] bytearr) {
        ByteArrayOutputStream bytearrayoutputstream = null;
        try {
            bytearrayoutputstream = new ByteArrayOutputStream();
            // A null argument leaves the stream empty, so encodedBody becomes a zero-length array,
            // not null.
            if (bytearr != null) {
                int i = bytearr.length;
                // The two-byte length prefix from ByteUtil.intToTwoBytes comes first so a reader
                // can tell where the body ends; the bytes follow unchanged.
                bytearrayoutputstream.write(ByteUtil.intToTwoBytes(i));
                bytearrayoutputstream.write(bytearr);
            }
            encodedBody = bytearrayoutputstream.toByteArray();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (bytearrayoutputstream != null) {
                try {
                    bytearrayoutputstream.close();
                } catch (IOException ioexception) {
                    ioexception.printStackTrace();
                }
            }
        }
    }

    /**
     * length is an exclusive end index, not a count. The result holds encodedChars[start] through
     * encodedChars[length - 1], each XORed with key, so decode(0, 3, k) yields three characters.
     */
    private static String decode(int start, int length, int key) {
        char[] data = new char[length - start];

        for (int i = 0; i < length - start; i++) {
            data[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(data);
    }
}
