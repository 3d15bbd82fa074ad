/*
 * Collects static helpers for the map search code: rounding and formatting coordinates,
 * great-circle distance between two LatLonPoints, date formatting and parsing, and turning service
 * return codes into AMapException. Fixed texts such as number patterns, date patterns, the pieces
 * joined by flagsToString, exception messages and log tags are not written as literals. decode
 * rebuilds them on demand from the packed DATA table. Error paths go through logError, which hands
 * the throwable to a shared reporter when one is set and prints its stack trace. The class keeps
 * no state between calls beyond DATA, so its methods can be called in any order.
 */
package app.location;

import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class Logger2 {

    /**
     * Packed character codes read only through decode; every call site passes a start index, an
     * exclusive end index and an XOR key that belong to its own range, so a range and its key must
     * always be changed together.
     */
    private static short[] DATA = {7004, 6978, 7004, 7004, 7004, 7004, 7004, 7004, 8409, 8405, 8393, 8398, 8342, 509, 484, 490, 506, 421, 2368, 2383, 2392, 2375, 2306, 8234, 8224, 8253, 8224, 8236, 8250, 8293, 1291, 1300, 1303, 1282, 1303, 1298, 1301, 1310, 1367, 2350, 2343, 2350, 2344, 2324, 2344, 2340, 2341, 2360, 2366, 2342, 2350, 2324, 2338, 2341, 2349, 2340, 2407, 2689, 2698, 2691, 2704, 2693, 2695, 2749, 2705, 2710, 2691, 2710, 2699, 2701, 2700, 2749, 2699, 2700, 2692, 2701, 2766, 3428, 4675, 4675, 4657, 4710, 4710, 27376, 24412, 23445, 29449, 28505, 17360, 1433, 1428, 19421, 24200, 21240, 7020, 7010, 7038, 16638, 17811, 28035, 7027, 7014, 7013, 7019, 7010, 6990, 6979, 21770, 16479, 19503, -25103, 17884, 28935, 17579, 26841, 29078, -25713, 29692, 31534, 20098, 26316, -26668, 28769, -30499, 32646, -28250, 31189, 23477, 24686, -29836, 21118, 25040, 26574, 23458, 23192, -31327, 25108, 26971, 23799, 23195, 20674, -25777, -31303, -25890, 26384, 26977, 26384, -25996, 28178, -26514, -32042, -24740, 27660, -26350, 26916, 19330, -24682, -4673, -32087, 19595, 29852, 26498, 23613, -32032, -24740, -25235, -32087, 17344, 28232, 18767, -27833, -22098, 29304, 20691, -8350, -21219, 20691, 4203, 24226, 20691, 4203, -20354, 24229, 20691, -8349, -18898, -20549, 17526, 28263, 29274, -21115, -24718, 17572, 26127, -5698, 17843, 29786, -25663, 26127, 9911, 26750, 26127, 9911, -31070, 26745, 26127, -5697, 22715, 16798, 22683, 16459, -32528, 16774, -27211, 16450, 18227, 17198, 23694, 30066, 26045, -30911, -26185, -31390, 25303, 24026, -31429, -26165, 25152, 24396, 31847, 32691, 30749, 29620, 17670, -29932, 27809, 21281, 26003, -26691, 27702, 21302, 24551, -29645, 24086, -26030, 17072, 3165, 3155, 3151, -3270, 3165, 3155, 3151, -31587, 24086, -26030, 22584, 27094, 24803, 26453, 21006, 17225, 31006, 26283, -26696, 20453, -29605, -284, 26341, 21321, -30177, 28074, -30397, 25402, 32565, 26581, 21113, 20181, 26103, 25561, 176, 172, 172, 168, 171, -29905, 27802, 4088, 4065, -31730, -26017, -32204, -26143, -31338, 25123, 3594, 3588, 3608, 16495, 28848, 22011, 20498, 23953, 16492, 30023, 32127, 27232, 2074, 2067, 2146, 21470, 22847, 28758, 28541, -26547, -30832, 29545, 25718, 32063, 21068, 24939, -27045, -30330, 28738, 26461, 21173, 20839, 24714, 24610, 30169, 25286, 184, 161, 25873, 26041, 24937, 30326, -24578, -32337, -25722, 23247, -29488, 27136, -32516, -24915, 22193, -31034, 23225, 28326, -32516, -24915, -25972, -21093, 18990, 16737, 29901, 26721, 32052, 28996, 26206, 28993, 4893, 4883, 4879, 23931, 30741, 27416, 29024, -25423, 29801, 6227, 6242, 6242, 6194, 6265, 6263, 6251, 32568, 18194, -30712, 14350, -29098, -26685, 14351, 19085, -26385, 6206, -27675, 29946, 18846, -29098, -26685, 6233, 6231, 6219, 29411, 24208, 17069, 19300, 19977, 26137, 4328, 4334, 4344, 4335, 4340, 4345, 24444, 28914, 4273, -25750, 30813, 30584, 28725, 29517, 24326, 26137, 4328, 4334, 4344, 4335, 4340, 4345, 30386, 17595, 19397, 18357, 7546, 7535, 7532, 7522, 7531, 7495, 7498, 30002, 16897, 21251, 30317, 25952, 21251, 18006, 18982, 1644, 1952, 1241, 1241, 1276, 1276, 4178, 4222, 4195, 4212, 4164, 4197, 4216, 4221, 6046, 6031, 6044, 6045, 6027, 6077, 6042, 6044, 6023, 6016, 6025, 6108, 6074, 6023, 6019, 6027, 9085, 9085, 8975, 9048, 9048, 9009, 8989, 8960, 8983, 8999, 8966, 8987, 8990, 1430, 1415, 1428, 1429, 1411, 1458, 1423, 1419, 1411};    // 将浮点型数据转化为固定精度格式
    public static double roundCoordinate(double coordinate) {
        // The pattern comes from DATA and the symbols are US ones, so the decimal separator is
        // always '.', which Double.parseDouble needs when the device locale uses a comma. A new
        // formatter is built on each call because DecimalFormat instances are not safe to share
        // between threads.
        DecimalFormat format = new DecimalFormat(decode(0, 8, 7020), new DecimalFormatSymbols(Locale.US));
        return Double.parseDouble(format.format(coordinate));
    }

    /**
     * Returns the great-circle distance in metres, or 0 when either point is null or any step
     * throws.
     */
    public static float calculateDistance(LatLonPoint start, LatLonPoint end) {
        if (null == start || null == end) {
            return 0;
        }
        double dis = 0;
        try {
            double lon1 = start.getLongitude();
            double lat1 = start.getLatitude();
            double lon2 = end.getLongitude();
            double lat2 = end.getLatitude();
            double x1 = lon1 * 0.01745329251994329;// 角度转弧度
            double y1 = lat1 * 0.01745329251994329;
            double x2 = lon2 * 0.01745329251994329;
            double y2 = lat2 * 0.01745329251994329;

            // 根据经纬度反算弧长
            double a = Math.sin(x1);
            // a to h are the sines and cosines of each point's longitude and latitude in radians.
            // The i, j and k below are the x, y and z differences between the two points on a unit
            // sphere.
            double b = Math.sin(y1);
            double c = Math.cos(x1);
            double d = Math.cos(y1);
            double e = Math.sin(x2);
            double f = Math.sin(y2);
            double g = Math.cos(x2);
            double h = Math.cos(y2);

            double i = c * d - g * h;
            double j = d * a - h * e;
            double k = b - f;
            // The square root is the chord length between the points, and asin of half the chord
            // is half the central angle, so multiplying by the diameter gives the arc. Example:
            // two equator points one degree of longitude apart give chord 0.0174530 and half-angle
            // about 0.0087266, which gives about 111195 m.
            double l = Math.asin(Math.sqrt(k * k + (j * j + i * i)) / 2.0);
            dis = l * 1.27420015798544E07;// 乘以地球直径，精确到米
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }

        // Narrowed to float, so long distances keep only about seven significant digits.
        return (float) dis;
    }

    // 按标志位拼接字符串
    public static String flagsToString(int flags) {
        // Tests bits 0x01 to 0x40 in that order and appends one fixed piece of text from DATA for
        // each set bit; bits above 0x40 are ignored.
        StringBuilder builder = new StringBuilder();
        if ((flags & 0x01) != 0) {
            builder.append(decode(8, 13, 8378));
        }
        if ((flags & 0x02) != 0) {
            builder.append(decode(13, 18, 393));
        }
        if ((flags & 0x04) != 0) {
            builder.append(decode(18, 23, 2350));
        }
        if ((flags & 0x08) != 0) {
            builder.append(decode(23, 30, 8265));
        }
        if ((flags & 0x10) != 0) {
            builder.append(decode(30, 39, 1403));
        }
        if ((flags & 0x20) != 0) {
            builder.append(decode(39, 57, 2379));
        }
        if ((flags & 0x40) != 0) {
            builder.append(decode(57, 77, 2786));
        }
        // Drops the last character of the joined text, and with no bits set the empty builder is
        // returned unchanged. Example: flags 0x05 appends the 0x01 and 0x04 pieces, then removes
        // the final character of the 0x04 piece.
        if (builder.length() > 0) {
            builder.replace(builder.length() - 1, builder.length(), "");
        }
        return builder.toString();
    }

    // 经纬度转化为字符串
    public static String formatPoint(LatLonPoint point) {
        if (point == null) {
            return "";
        }
        // Longitude comes first, then a one-character separator from DATA, then latitude, each
        // rounded by roundCoordinate.
        return roundCoordinate(point.getLongitude()) + decode(77, 78, 3400) + roundCoordinate(point.getLatitude());
    }

    // 日期格式转化为字符
    public static String formatDate(Date date) {
        // A fresh SimpleDateFormat on each call, since instances are not safe to share between
        // threads; it uses the default locale and time zone.
        DateFormat dfOut = new SimpleDateFormat(decode(78, 83, 4619));
        if (date != null) {
            return dfOut.format(date);
        }
        return "";
    }

    /**
     * Returns normally only for codes 0 and 10000, and every other code throws. Known codes map to
     * a fixed message from DATA, always with error type 2 and the caller's message as the detail.
     */
    public static void checkErrorCode(int returnCode, String message)
            throws AMapException {
        if (returnCode == 0) {
            return;
        } if (returnCode == 22000) {
            throw new AMapException(decode(427, 442, 7438), 2, message);
        } else if (returnCode == 32200) {
            throw new AMapException(decode(395, 427, 4253), 2, message);
        } else if (returnCode == 32201) {
            throw new AMapException(decode(370, 395, 6162), 2, message);
        }
        // Nested switches cover the 100xx, 200xx, 208xx, 300xx and 320xx groups, each reaching the
        // next group through its default branch.
        switch (returnCode) {
            case 10000:
                break;
            case 10001:
                throw new AMapException(decode(359, 370, 4982), 2, message);
            case 10002:
                throw new AMapException(decode(352, 359, 9836), 2, message);
            case 10003:
                throw new AMapException(decode(343, 352, 2883), 2, message);
            case 10004:
                throw new AMapException(decode(335, 343, 5185), 2, message);
            case 10005:
                throw new AMapException(decode(329, 335, 241), 2, message);
            case 10006:
                throw new AMapException(decode(323, 329, 1386), 2, message);
            case 10007:
                throw new AMapException(decode(316, 323, 1601), 2, message);
            case 10008:
                throw new AMapException(decode(305, 316, 2135), 2, message);
            case 10009:
                throw new AMapException(decode(293, 305, 3681), 2, message);
            case 10010:
                throw new AMapException(decode(287, 293, 4017), 2, message);
            case 10011:
                throw new AMapException(decode(275, 287, 216), 2, message);
            case 10012:
                throw new AMapException(decode(263, 275, 488), 2, message);
            case 10013:
                throw new AMapException(decode(240, 263, 3126), 2, message);
            default:
                switch (returnCode) {
                    case 20000:
                        throw new AMapException(decode(234, 240, 227), 2, message);
                    case 20001:
                        throw new AMapException(decode(228, 234, 8310), 2, message);
                    case 20002:
                        throw new AMapException(decode(222, 228, 3733), 2, message);
                    case 20003:
                        throw new AMapException(decode(216, 222, 4696), 2, message);
                    default:
                        switch (returnCode) {
                            case 20800:
                                throw new AMapException(decode(191, 216, 5814), 2, message);
                            case 20801:
                                throw new AMapException(decode(171, 191, 8298), 2, message);
                            case 20802:
                                throw new AMapException(decode(151, 171, 4787), 2, message);
                            case 20803:
                                throw new AMapException(decode(143, 151, 6057), 2, message);
                            default:
                                switch (returnCode) {
                                    case 30000:
                                        throw new AMapException(decode(135, 143, 3670), 2, message);
                                    case 30001:
                                        throw new AMapException(decode(127, 135, 1184), 2, message);
                                    case 30002:
                                        throw new AMapException(decode(118, 127, 7203), 2, message);
                                    case 30003:
                                        throw new AMapException(decode(110, 118, 5642), 2, message);
                                    default:
                                        switch (returnCode) {
                                            case 32000:
                                                throw new AMapException(decode(94, 110, 6919), 2, message);
                                            case 32001:
                                                throw new AMapException(decode(89, 94, 1488), 2, message);
                                            case 32002:
                                                throw new AMapException(decode(83, 89, 3581), 2, message);
                                            default:
                                                // Unknown code: with a non-empty message and a
                                                // positive code, for example 40001, the code is
                                                // carried in the exception. Otherwise, for example
                                                // with code -1 or an empty message, the
                                                // three-argument form is used with the caller's
                                                // message as is.
                                                if (!TextUtils.isEmpty(message)
                                                        && returnCode > 0) {
                                                    throw new AMapException(
                                                            message, 2, message,
                                                            returnCode);
                                                }
                                                throw new AMapException(message,
                                                        2, message);
                                        }
                                }
                        }
                }
        }
    }

    /** Logs a reply that couldn't be parsed and gives the search exception to throw for it. */
    public static AMapException toException(String tag, String methodName, Throwable e, String message) {
        logError(tag, methodName, e);
        // The exception is returned, not thrown, so the caller has to throw it; logging has
        // already happened by this point.
        return new AMapException(message);
    }

    public static void report(String tag, String methodName, Throwable e) {
        // Delegates straight to logError with the same arguments.
        logError(tag, methodName, e);
    }

    /**
     * Passes the throwable to the shared reporter when one is set, then prints its stack trace.
     * Every Throwable raised along the way, including one from the reporter, is caught and
     * printed, so this method never throws to its caller.
     */
    public static void logError(String tag, String methodName, Throwable e) {
        try {
            Set<Integer> hashSet = ErrorLogger2.reportedHashes;
            ErrorLogger2 tc;
            // The reporter is read under the ErrorLogger2 class lock, and writeLog runs after the
            // lock is released. When no reporter is set, only the stack trace is printed.
            synchronized (ErrorLogger2.class) {
                // 获得ErrorLogger2实例
                tc = ErrorLogger.reporter;
            }
            if (tc != null) {
                try {
                    tc.writeLog(1, tag, methodName, e);
                } catch (Throwable castE) {
                    castE.printStackTrace();
                }
            }
            e.printStackTrace();
        } catch (Throwable castE) {
            castE.printStackTrace();
        }
    }

    public static boolean isBlank(String string) {
        // True for null, for empty strings and for strings made only of characters up to U+0020,
        // since trim removes those characters.
        return string == null || string.trim().length() == 0;
    }

    // 把LatLonPoint列表转化为经纬度格式的字符串
    public static String formatPoints(List points) {
        // Takes a raw List, so every element must be a LatLonPoint or null, or the cast below
        // throws ClassCastException. Null elements are skipped.
        if (null == points) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < points.size(); i++) {
            LatLonPoint p = (LatLonPoint) points.get(i);
            if (p != null) {
                double longitude = roundCoordinate(p.getLongitude());
                double latitude = roundCoordinate(p.getLatitude());
                // Each point becomes longitude, a one-character separator, latitude and a
                // one-character terminator.
                sb.append(longitude).append(decode(442, 443, 1600)).append(latitude).append(decode(443, 444, 1947));
            }
        }
        // Removes the terminator after the last point, so two points give lon1 sep lat1 term lon2
        // sep lat2. A null list, an empty list or a list of only nulls gives an empty string.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    // 按固定格式把字符串解析为Date
    public static Date parseDateTime(String str) {
        // Returns null for null or blank input and for text the pattern can't parse. The
        // ParseException is logged through logError and not rethrown.
        Date d = null;
        if (str != null && !str.trim().equals("")) {
            // A fresh formatter is built on each call, using the default locale and time zone.
            DateFormat dfIn = new SimpleDateFormat(decode(444, 448, 1169));
            try {
                d = dfIn.parse(str);
            } catch (ParseException e) {
                logError(decode(448, 456, 4113),
                        decode(456, 472, 6126), e);
            }
        }
        return d;
    }

    // 按固定格式把字符串解析为Date
    public static Date parseDate(String str) {
        // Follows the same flow as parseDateTime but uses its own pattern, log tag and method text
        // from DATA.
        Date d = null;
        if (str != null && !str.trim().equals("")) {
            DateFormat dfIn = new SimpleDateFormat(decode(472, 477, 9013));
            try {
                d = dfIn.parse(str);
            } catch (ParseException e) {
                logError(decode(477, 485, 9074),
                        decode(485, 494, 1510), e);
            }
        }
        return d;
    }

    private static String decode(int start, int end, int xorKey) {
        // Builds a string of length end - start by XORing each DATA entry in [start, end) with the
        // key and narrowing it to char. If end is below start, this throws
        // NegativeArraySizeException; an index outside DATA throws ArrayIndexOutOfBoundsException.
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (DATA[start + i] ^ xorKey);
        }
        return new String(decoded);
    }
}
