/*
 * Checks URIs for the download flow. isSupportedScheme tests the scheme against a list whose
 * length depends on a JSON config switch. getQueryId extracts an identifier, either from the
 * single path segment of one particular scheme or from the first non-empty value among several
 * query parameters.
 */
package com.ss.android.download.api.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.socialbase.appdownloader.helper.AppDownloadSupport;

import java.util.List;

public class UriUtils {

    private static short[] ENCODED = {1, 13, 30, 7, 9, 24, 51, 25, 30, 0, 51, 3, 28, 24, 722, 734, 717, 724, 730, 715, 9694,
            9679, 9679, 9682, 9694, 9677, 9684, 9690, 9675, 6764, 6754, 6771, 6768, 9011, 9004, 9004, 9011, 9009, 9021,
            9006, 9015, 9017, 9000, 5240, 5244, 5240, 5236, 5223, 5246, 5232, 5217, 3758, 3761, 3758, 3767, 3765, 3769,
            3754, 3763, 3773, 3756, 1033, 1046, 1033, 1040, 1074, 1054, 1037, 1044, 1050, 1035, 4024, 4016, 4018, 4030,
            4013, 4020, 4026, 4011, 5247, 5239, 5205, 5241, 5226, 5235, 5245, 5228, 1145, 1127, 1120, 1147, 1126, 1137,
            1593, 1579, 1575, 1593, 1599, 1572, 1581, 1579, 1594, 1594, 1593, 9085, 9073, 9058, 9083, 9077, 9060, 9039,
            9059, 9075, 9080, 9077, 9085, 9077, 9039, 9087, 9056, 9060, 8917, 8903, 8907, 8917, 8915, 8904, 8897, 8903,
            8918, 8918, 8917, 8475, 8470, 4674, 4691, 4689, 4697, 4691, 4693, 4695, 4700, 4691, 4703, 4695, 5559, 5548,
            5536, 8289, 8304, 8306, 8314, 8304, 8310, 8308, 8270, 8319, 8304, 8316, 8308, 1631, 1614, 1614, 1655, 1626};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }

    public static boolean isSupportedScheme(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        // The switch defaults to 1 when absent, which selects the full scheme list.
        int optInt = DownloadConfigHolder.getJsonConfig().optInt(decode(0, 14, 108), 1);
        String defaultScheme = decode(14, 20, 703);
        // when the setting is off only the default scheme is accepted
        if (optInt == 0) {
            return defaultScheme.equals(scheme);
        }
        // Any non-zero switch value accepts the default scheme or any of ten others; each
        // comparison is case-sensitive.
        return defaultScheme.equals(scheme) || decode(20, 29, 9663).equals(scheme) || decode(29, 33, 6659).equals(scheme)
                || decode(33, 43, 9052).equals(scheme) || decode(43, 51, 5141).equals(scheme)
                || decode(51, 61, 3800).equals(scheme) || decode(61, 71, 1151).equals(scheme)
                || decode(71, 79, 4063).equals(scheme) || decode(79, 87, 5144).equals(scheme)
                || decode(87, 93, 1044).equals(scheme) || decode(93, 104, 1610).equals(scheme);
    }

    /**
     * uri must be non-null, since its scheme and path are read without a check.
     */
    public static String getQueryId(@NonNull Uri uri) {
        String scheme = uri.getScheme();
        List<String> pathSegments = uri.getPathSegments();
        // The path shortcut needs all four conditions: the config flag equal to 1 (absent reads as
        // 0), AppDownloadSupport.isSupported(), a matching scheme, and exactly one path segment.
        if (DownloadConfigHolder.getJsonConfig().optInt(decode(104, 121, 8976)) == 1 && AppDownloadSupport.isSupported()
                && decode(121, 132, 8870).equals(scheme) && pathSegments != null && pathSegments.size() == 1) {
            return pathSegments.get(0);
        }
        // Otherwise five query parameters are tried in the order listed and the first non-empty
        // one wins; if none is set the result is "".
        return JsonUtils.isMatchForProbe(uri.getQueryParameter(decode(132, 134, 8562)),
                uri.getQueryParameter(decode(134, 145, 4658)), uri.getQueryParameter(decode(145, 148, 5575)),
                uri.getQueryParameter(decode(148, 160, 8209)), uri.getQueryParameter(decode(160, 165, 1598)));
    }
}
