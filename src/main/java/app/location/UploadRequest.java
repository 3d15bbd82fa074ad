/*
 * Builds a binary upload record from an app key, channel, secret and optional text payload. The
 * constructor checks the secret and keeps the application context, and setPayload checks and
 * stores the payload. toBytes then writes the fields in a fixed order: three strings through
 * ByteUtil.writeString, the network type from DeviceInfoCache as a string, a 4-byte big-endian
 * timestamp in seconds, a 2-byte length, and the UTF-8 payload. Error texts are rebuilt at run
 * time by decodeString from the encodedStrings table.
 */
package app.location;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class UploadRequest {
	/**
	 * The calls in this class read the slices 0-32, 32-64, 64-66 and 66-69 of this table, each
	 * slice with its own XOR key.
	 */
	private static short[] encodedStrings = {26489, 26577, 29725, 20827, 26601, 697, 692, 697, 720, 757, 757, 764, 766, 760, 757, 728, 747, 766, 748, 756, 764, 759, 749, 732, 737, 762, 764, 745, 749, 752, 758, 759, 27482, 27634, 30782, 23928, 27594, 3738, 3735, 3738, 3827, 3798, 3798, 3807, 3805, 3803, 3798, 3835, 3784, 3805, 3791, 3799, 3807, 3796, 3790, 3839, 3778, 3801, 3807, 3786, 3790, 3795, 3797, 3796, 4660, 4642, 2842, 2826, 2845};
    public final String appKey;
    public final String channel;
    public final String secret;
    public final Context appContext;
    /**
     * Null until setPayload succeeds; until then toBytes writes a zero length prefix.
     */
    public String payload;

    public UploadRequest(Context paramContext, String paramString1, String paramString2, String paramString3)
            throws RomException {
        // The secret must be non-empty and at most 256 characters, and this is checked before any
        // field is assigned; paramContext must be non-null because getApplicationContext is called
        // on it next.
        if (TextUtils.isEmpty(paramString3) || paramString3.length() > 256) {
            throw new RomException(decodeString(0, 32, 665));
        }
        // The application context is kept, which outlives any Activity that was passed in.
        appContext = paramContext.getApplicationContext();
        appKey = paramString1;
        channel = paramString2;
        secret = paramString3;
    }

    public final void setPayload(String paramString) throws RomException {
        // The payload must be 1 to 65536 characters and at most 65535 UTF-8 bytes, otherwise
        // RomException is thrown and the old payload is kept.
        if (TextUtils.isEmpty(paramString) || paramString.length() > 65536
                || paramString.getBytes(StandardCharsets.UTF_8).length > 65535) {
            throw new RomException(decodeString(32, 64, 3770));
        }
        payload = paramString;
    }

    public final byte[] toBytes() {
        byte[] arrayOfByte1 = new byte[0];
        ByteArrayOutputStream localByteArrayOutputStream = null;
        try {
            localByteArrayOutputStream = new ByteArrayOutputStream();
            ByteUtil.writeString(localByteArrayOutputStream, appKey);
            ByteUtil.writeString(localByteArrayOutputStream, channel);
            ByteUtil.writeString(localByteArrayOutputStream, secret);
            ByteUtil.writeString(localByteArrayOutputStream, String.valueOf(DeviceInfoCache.getNetworkTypeSafe(appContext)));
            // Stays 0 if reading the clock throws.
            int timestamp = 0;
            try {
                // Milliseconds are divided down to whole seconds and cast to int, e.g. 123456789
                // ms gives 123456.
                timestamp = (int) (System.currentTimeMillis() / 1000L);
            } catch (Throwable ignored) {
            }
            // Big-endian order: for timestamp 0x01020304 the bytes written are 01, 02, 03, 04.
            byte[] arrayOfByte2 = new byte[]{
                    (byte) (timestamp >> 24 & 0xFF),
                    (byte) (timestamp >> 16 & 0xFF),
                    (byte) (timestamp >> 8 & 0xFF),
                    (byte) (timestamp & 0xFF)};
            localByteArrayOutputStream.write(arrayOfByte2);
            // A null or empty payload gets a 2-byte zero length.
            if (TextUtils.isEmpty(payload)) {
                localByteArrayOutputStream.write(
                        new byte[]{0, 0});
            } else {
                byte[] encodedBytes = ByteUtil.toUtf8Bytes(payload);
                if (encodedBytes == null) {
                    localByteArrayOutputStream.write(
                            new byte[]{0, 0});
                } else {
                    // The prefix is the UTF-8 byte count, not the character count; setPayload's
                    // 65535-byte limit keeps it within two bytes, e.g. a 300-byte payload gives
                    // the value 300.
                    arrayOfByte2 = ByteUtil.intToTwoBytes(encodedBytes.length);
                    localByteArrayOutputStream.write(arrayOfByte2);
                }
            }
            localByteArrayOutputStream.write(
                    ByteUtil.toUtf8Bytes(payload));
            arrayOfByte2 = localByteArrayOutputStream.toByteArray();
            return arrayOfByte2;
        } catch (Throwable throwable) {
            // Any failure, including one from ByteUtil or DeviceInfoCache, is logged here and the
            // method goes on to return the empty array, so callers must treat length 0 as failure.
            ErrorLogger2.logError(decodeString(64, 66, 4679), decodeString(66, 69, 2926), throwable);
        } finally {
            // The close runs on both success and failure, and any error from it is only printed.
            try {
                if (localByteArrayOutputStream != null) {
                    localByteArrayOutputStream.close();
                }
            } catch (Throwable throwable1) {
                throwable1.printStackTrace();
            }
        }
        // Reached only after an exception.
        return arrayOfByte1;
    }

    /**
     * Each output char is encodedStrings[start + i] XOR offset, giving end - start characters; end
     * must not be less than start and must stay within the table.
     */
    private static String decodeString( int start, int end, int offset) {
        char[] arrayOfChar = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            arrayOfChar[i] = (char) (encodedStrings[start + i] ^ offset);
        }
        return new String(arrayOfChar);
    }
}
