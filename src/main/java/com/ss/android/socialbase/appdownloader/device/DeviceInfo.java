/*
 * Builds, once at class load, a constant device description from the platform release string, the
 * model and the build ID, with fixed text fragments between them. Each fragment comes from
 * decodeString, which XORs a slice of the shared short table with a per-call key. The order of
 * appends in the static initializer fixes the layout of the result.
 */
package com.ss.android.socialbase.appdownloader.device;

import android.os.Build;
import android.text.TextUtils;

public class DeviceInfo {
    /**
     * Callers use the half-open slices [0,13), [13,16), [16,17), [17,36), [36,37), [37,38),
     * [38,45) and [45,46), so the 46 entries are used exactly once each.
     */
    private static short[] stringTable = {1412, 1461, 1461, 1409, 1450, 1458, 1451, 1449, 1450, 1444, 1441, 1440, 1463,
            7033, 7022, 7015,
            65,
            2525, 2517, 2481, 2452, 2451, 2440, 2437, 2502, 2525, 2472, 2502, 2525, 2492, 2451, 2457, 2447, 2450, 2452, 2457,
            3681, 5820, 6187, 6217, 6270, 6242, 6247, 6255, 6180, 6509};
    public static final String deviceInfo;

    static {
        StringBuilder info = new StringBuilder(decodeString(0, 13, 1477));

        String sdkInt = Build.VERSION.RELEASE;
        boolean isSdkIntValid = !TextUtils.isEmpty(sdkInt);
        boolean isIdValid = !TextUtils.isEmpty(Build.ID);
        // The model counts only when the codename equals the decoded fragment and Build.MODEL is
        // non-empty, so an empty model is never appended.
        boolean isModelValid = decodeString(13, 16, 6955).equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);

        if (isSdkIntValid) {
            info.append(decodeString(16, 17, 110)).append(sdkInt);
        }

        info.append(decodeString(17, 36, 2557));

        // The single decoded separator is reused before both the release string and the model.
        String separator = decodeString(36, 37, 3649);
        if (isSdkIntValid) {
            info.append(separator).append(sdkInt);
        }

        // The fragment at [37,38) is written only when at least one of model or ID will follow.
        if (isModelValid || isIdValid) {
            info.append(decodeString(37, 38, 5767));

            if (isModelValid) {
                info.append(separator).append(Build.MODEL);
            }

            if (isIdValid) {
                info.append(decodeString(38, 45, 6155)).append(Build.ID);
            }
        }

        deviceInfo = info.append(decodeString(45, 46, 6468)).toString();
    }

    // Decodes a slice of the XOR-obfuscated string table.
    private static String decodeString(int start, int end, int key) {
        // Works on a half-open range, so the call (16, 17) yields a one-character string; the cast
        // to char keeps only the low 16 bits of each XOR.
        char[] decodedChars = new char[end - start];

        for (int i = 0; i < end - start; i++) {
            decodedChars[i] = (char) (stringTable[start + i] ^ key);
        }

        return new String(decodedChars);
    }
}
