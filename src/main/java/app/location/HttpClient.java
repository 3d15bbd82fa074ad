/*
 * Builds configured HttpTask objects for location requests and runs one reverse-geocode lookup for
 * a coordinate pair. Every header name, value, URL and format string comes from decode, which
 * reads slices of charTable. createTask and requestRegeoAddress both read the shared fields mode,
 * timeout and verbose. requestRegeoAddress also reads appContext, which the constructor sets. The
 * constructor first initialises ConfigHolder and then calls NetworkClient.getInstance, and both
 * builders depend on that setup. createTask only assembles a task, while requestRegeoAddress
 * assembles one, sends it through NetworkClient.fetchWithFallback and turns the response bytes
 * into a String.
 */
package app.location;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;

public final class HttpClient {
  /**
   * Each text constant used below is a contiguous slice of this table, XORed entry by entry with
   * the key passed to decode.
   */
  private static short[] charTable = { 1487, 3811, 3791, 3790, 3796, 3781, 3790, 3796, 3725, 3828, 3801, 3792, 3781, 9491, 9474, 9474, 9502, 9499, 9489, 9491, 9478, 9499, 9501, 9500, 9565, 9501, 9489, 9478, 9495, 9478, 9567, 9473, 9478, 9472, 9495, 9491, 9503, 3044, 3014, 3014, 3008, 3029, 3025, 2952, 3040, 3019, 3014, 3018, 3009, 3020, 3019, 3010, 7489, 7516, 7503, 7510, 1067, 1078, 1061, 1084, 1084, 1065, 1064, 9144, 9108, 9109, 9109, 9118, 9112, 9103, 9106, 9108, 9109, 6701, 6659, 6659, 6678, 6731, 6695, 6666, 6671, 6672, 6659, 6334, 6296, 6286, 6297, 6342, 6314, 6284, 6286, 6277, 6303, 5931, 5927, 5931, 5946, 5941, 5926, 5893, 5897, 5899, 5918, 5891, 5893, 5892, 5941, 5945, 5934, 5921, 5941, 5931, 5892, 5902, 5912, 5893, 5891, 5902, 5962, 5980, 5956, 5982, 5956, 5979, 4318, 4304, 4300, 370, 377, 368, 382, 377, 370, 353, 370, 357, 7358, 7344, 7340, 7400, 6462, 6457, 2473, 2489, 2485, 2494, 2495, 7642, 7627, 7624, 7652, 7624, 7652, 7624, 7625, 7640, 896, 927, 906, 897, 910, 927, 902, 5650, 5657, 5652, 5637, 6407, 6404, 6408, 5868, 5871, 5859, 5862, 401, 397, 384, 405, 391, 398, 403, 396, 476, 416, 399, 389, 403, 398, 392, 389, 455, 402, 389, 394, 407, 388, 403, 402, 392, 398, 399, 476, 452, 402, 455, 401, 403, 398, 389, 404, 386, 405, 476, 452, 402, 455, 397, 398, 386, 446, 386, 393, 384, 399, 399, 388, 397, 476, 452, 402, 8267, 8275, 8265, 8275, 8268, 7000, 6978, 6979, 6983, 6978, 6979, 6354, 6361, 6366, 6027, 6036, 6039, 6034, 6040, 6018, 2542, 2540, 2541, 2542, 3245, 3259, 3261, 3258, 3233, 3235, 9350, 9355, 9348, 9357, 9375, 9355, 9357, 9359, 9424, 9359, 9348, 1252, 1257, 1254, 1263, 1277, 1257, 1263, 1261, 1202, 1259, 1254, 1427, 1471, 1470, 1444, 1461, 1470, 1444, 1533, 1412, 1449, 1440, 1461, 4853, 4836, 4836, 4856, 4861, 4855, 4853, 4832, 4861, 4859, 4858, 4795, 4844, 4793, 4835, 4835, 4835, 4793, 4850, 4859, 4838, 4857, 4793, 4833, 4838, 4856, 4849, 4858, 4855, 4859, 4848, 4849, 4848, 7046, 7082, 7083, 7083, 7072, 7078, 7089, 7084, 7082, 7083, 4068, 4042, 4042, 4063, 3970, 4078, 4035, 4038, 4057, 4042, 433, 407, 385, 406, 457, 421, 387, 385, 394, 400, 40, 36, 40, 57, 54, 37, 6, 10, 8, 29, 0, 6, 7, 54, 58, 45, 34, 54, 40, 7, 13, 27, 6, 0, 13, 73, 95, 71, 93, 71, 88, 7874, 7892, 7890, 7893, 7886, 7884, 862, 858, 862, 858, 860, 813, 861, 810, 860, 860, 860, 862, 860, 860, 860, 862, 2778, 2772, 2760, 1726, 1715, 1724, 1717, 1703, 1715, 1717, 1719, 6893, 6886, 1591, 1573, 1632, 1550, 1539, 7577, 7567, 7560, 7606, 7573, 7577, 7579, 7566, 7571, 7573, 7572, 7598, 7555, 7562, 7583, 639, 627, 637, 622, 623, 633, 592, 627, 639, 173, 162, 165, 174, 135, 164, 168, 8274, 8277, 5457, 5441, 5453, 5446, 5447, 1176, 1154, 1155, 1159, 1154, 1155, 1226, 1181, 1156, 1176, 1177, 1233, 1157, 1174, 1171, 1182, 1154, 1156, 1226, 1222, 1223, 1223, 1223, 1233, 1170, 1167, 1155, 1170, 1177, 1156, 1182, 1176, 1177, 1156, 1226, 1174, 1179, 1179, 1233, 1179, 1176, 1172, 1174, 1155, 1182, 1176, 1177, 1226, 392, 2225, 2224, 2210, 2249, 2268, 2421, 2409, 2404, 2417, 2403, 2410, 2423, 2408, 2360, 2372, 2411, 2401, 2423, 2410, 2412, 2401, 2339, 2422, 2401, 2414, 2419, 2400, 2423, 2422, 2412, 2410, 2411, 2360, 2336, 2422, 2339, 2421, 2423, 2410, 2401, 2416, 2406, 2417, 2360, 2336, 2422, 2339, 2409, 2410, 2406, 2394, 2406, 2413, 2404, 2411, 2411, 2400, 2409, 2360, 2336, 2422, 3336, 3344, 3338, 3344, 3343, 7612, 7615, 7603, 2632, 2644, 2644, 2640, 2586, 2575, 2575, 2642, 2629, 2643, 2644, 2643, 2628, 2635, 2574, 2625, 2637, 2625, 2640, 2574, 2627, 2639, 2637, 2575, 2646, 2579, 2575, 2631, 2629, 2639, 2627, 2639, 2628, 2629, 2575, 2642, 2629, 2631, 2629, 2639, 9378, 9406, 9406, 9402, 9456, 9445, 9445, 9390, 9407, 9387, 9382, 9401, 9406, 9387, 9385, 9377, 9447, 9387, 9400, 9391, 9401, 9406, 9387, 9402, 9379, 9444, 9387, 9383, 9387, 9402, 9444, 9385, 9381, 9383, 9445, 9404, 9465, 9445, 9389, 9391, 9381, 9385, 9381, 9390, 9391, 9445, 9400, 9391, 9389, 9391, 9381, 7711, 7710, 7692, 7751, 7762, 8813, 8782, 8770, 8815, 8772, 8789, 8812, 8768, 8783, 8768, 8774, 8772, 8787, 1550, 1553, 1549, 1546};
/**
 * Returns a string of end-from chars, where each char is charTable[from+i] XOR code, cut to 16
 * bits by the char cast. For example, decode(2,5,k) yields three chars built from entries 2, 3 and
 * 4. The caller must keep from <= end <= charTable.length: end < from throws
 * NegativeArraySizeException, and end past the table throws ArrayIndexOutOfBoundsException.
 */
private static String decode(int from, int end, int code) {
char[] parameters = new char[end-from];
for( int i=0;i<end-from;i++){
parameters[i] = (char) (charTable[from+i] ^ code);
}
return new String(parameters);
}



  public static HttpClient instance;

  /**
   * Set by the constructor; requestRegeoAddress passes this stored context, not its own argument,
   * to AppUtil.isAvailable.
   */
  public Context appContext = null;

 /**
  * Copied into each task by createTask; requestRegeoAddress ignores it and always sets 30000.
  */
 public int timeout = 30000;

  /**
   * Selects the extra param in both builders: 1 and 2 put different decoded values under the same
   * key, and 0 or any other value leaves that key out.
   */
  public int mode = 0;

  /**
   * When true, both builders raise the task to BaseNetworkRequest.Priority.HIGH.
   */
  public boolean verbose = false;

  /** Whether location requests go over https (the option's location protocol). */
  public boolean useHttps = true;

  /**
   * A failure in ConfigHolder init is swallowed so construction still completes.
   * NetworkClient.getInstance is called only for its side effect, and its result is dropped.
   */
  public HttpClient(Context context) {
    try {
      ConfigHolder.Holder.INSTANCE.init(context);
    } catch (Throwable e) {
    }
    appContext = context;
    NetworkClient.getInstance();
  }

  /**
   * Fills a new HttpTask with headers, a nonce and signature, client info, URLs, an encoded body,
   * the network type, params and a timeout. Any Throwable is swallowed, so the caller may get null
   * (failure before the task exists) or a task configured only up to the failing step, and must
   * check for both.
   */
  public final HttpTask createTask(Context context, byte[] body, String primaryUrl, String secondaryUrl, boolean secure) {
   
    HttpTask task = null;
    try {
      // One decoded value is reused for two headers: the one set right after and the one set after
      // the version check.
      String headerValue = decode(0,1,1534);
      HashMap<String, String> headers = new HashMap<String, String>(16);
      task = new HttpTask(context, ErrorLogger4.getLogger());
      headers.put(decode(1,13,3744), decode(13,37,9586));
      headers.put(decode(37,52,2981), decode(52,56,7462));
      headers.put(decode(56,63,1100), headerValue);
      headers.put(decode(63,73,9211), decode(73,83,6758));
      headers.put(decode(83,93,6379), decode(93,124,5994));
      headers.put(decode(124,127,4245), DeviceInfo.getKey(context));
      headers.put(decode(127,136,279), ErrorLogger3.sdkVersion);
      String nonce = RequestSigner.createNonce();
      // The signature is computed from the fresh nonce plus a decoded prefix joined with the
      // device key. Nonce and signature are added as headers only after signing.
      String signature = RequestSigner.sign(context, nonce, new StringBuilder(decode(136,140,7381)).append(DeviceInfo.getKey(context)).toString());
      headers.put(decode(140,142,6474), nonce);
      headers.put(decode(142,147,2522), signature);
      // Example: sdkVersion "5.3" adds the header and "5.2" does not. A non-numeric sdkVersion
      // throws NumberFormatException here, which the outer catch swallows, so the returned task
      // lacks clientInfo, URLs, body and params.
      if (Double.valueOf(ErrorLogger3.sdkVersion).doubleValue() >= 5.3d) {
        headers.put(decode(147,156,7611), decode(156,163,1007));
      }
      
      headers.put(decode(163,167,5751), headerValue);
      task.headers = headers;
      // The default variant applies when secure is true; the other applies otherwise. Either one
      // is formatted into clientInfo together with a decoded string and the integer 3.
      String variant = decode(167,170,6507);
      if (!secure) { 
        variant = decode(170,174,5760);
      }
      task.requestFlag = true;
      task.clientInfo = String.format(Locale.US, decode(174,230,481), new Object[] { decode(230,235,8317), variant, Integer.valueOf(3) });
      task.secure = secure;
      task.primaryUrl = primaryUrl;
      task.secondaryUrl = secondaryUrl;
      task.encodeBody(body);
      task.connectionType = DeviceInfoCache.getNetworkType(context);
      HashMap<String, String> hashMap = new HashMap<String, String>(16);
      hashMap.put(decode(235,241,6967), decode(241,244,6320));
      hashMap.put(decode(244,250,6139), decode(250,254,2525));
      String key = decode(254,260,3278);
      // Case 0 and default only remove the key, so the map keeps just the two entries put above.
      switch (mode) {
        case 0 :
          hashMap.remove(key);
          break;
        case 1 :
          hashMap.put(key, decode(271,282,1160));
          break;
        case 2 :
          hashMap.put(key, decode(260,271,9450));
          break;
        default :
          hashMap.remove(key);
          break;
      }
      task.params = hashMap;
      task.timeout = timeout;
      if (verbose) {
        task.setPriority(BaseNetworkRequest.Priority.HIGH);
      }
    } catch (final Throwable e) {
    }
    return task;
  }

  /**
   * Builds a signed task whose payload holds the coordinates and sends it to fixed primary and
   * secondary URLs. Returns the response decoded as text, or null on any failure.
   */
  public final String requestRegeoAddress(Context context, final double latitude, final double longitude) {

    try {
      HashMap<String, String> headers = new HashMap<String, String>(16);
      HttpTask task = new HttpTask(context, ErrorLogger4.getLogger());
      headers.clear();
      headers.put(decode(282,294,1488), decode(294,327,4756));
      headers.put(decode(327,337,7109), decode(337,347,4015));
      headers.put(decode(347,357,484), decode(357,388,105));
      
      HashMap<String, String> hashMap = new HashMap<String, String>(16);
      hashMap.put(decode(388,394,7841), decode(394,410,876));
      hashMap.put(decode(410,413,2737), DeviceInfo.getKey(context));
      String key = decode(413,421,1746);
      switch (mode) {
        case 0 :
          hashMap.remove(key);
          break;
        case 1 :
          hashMap.put(key, decode(423,428,1613));
          break;
        case 2 :
          hashMap.put(key, decode(421,423,6792));
          break;
        default :
          hashMap.remove(key);
          break;
      }
      // The value depends on AppUtil.isAvailable for the constructor's context.
      hashMap.put(decode(428,443,7674),
              AppUtil.isAvailable(appContext) ? decode(443,452,540) : decode(452,459,203) );
     
      // Signing happens over RequestExecutor.encodeParams of the params before the nonce and
      // signature are added, so those two entries are not part of the signed content. Moving the
      // puts earlier would change what gets signed.
      String nonce = RequestSigner.createNonce();
      String signature = RequestSigner.sign(context, nonce, RequestExecutor.encodeParams(hashMap));
      hashMap.put(decode(459,461,8230), nonce);
      hashMap.put(decode(461,466,5410), signature);
      // The payload is a decoded prefix, then longitude, a decoded separator, then latitude, in
      // that order. Example: longitude 116.4 and latitude 39.9 append "116.4", the separator and
      // "39.9", since append(double) uses Double.toString.
      final StringBuilder appendTo1Buffer = new StringBuilder(decode(466,514,1271));
      final byte[] bytes = appendTo1Buffer
              .append(longitude).append(decode(514,515,420)).append(latitude).toString()
              .getBytes(decode(515,520,2276));
      task.payload = bytes;
      // Unlike createTask, this request sets requestFlag false and always sets secure true,
      // whatever the useHttps field holds.
      task.requestFlag = false;
      task.secure = true;
      task.clientInfo = String.format(Locale.US, decode(520,576,2309), new Object[] { decode(576,581,3390),
              decode(581,584,7632), Integer.valueOf(3) });
      task.params = hashMap;
      task.headers = headers;
      task.connectionType = DeviceInfoCache.getNetworkType(context);
      task.timeout = 30000;
      try {
        String str = decode(584,624,2592);
        String str4 = decode(624,675,9418);
        task.secondaryUrl = str4;
        task.primaryUrl = str;
        if (verbose) {
          task.setPriority(BaseNetworkRequest.Priority.HIGH);
        }
        // fetchWithFallback receives the task and its fixed timeout; both URLs were set just
        // before.
        HttpResponse response = NetworkClient.fetchWithFallback(task, task.timeout);
        // A response or data that is null causes a NullPointerException, which the inner catch
        // handles, so the method returns null.
        return new String(response.data, decode(675,680,7786));
      } catch (final Throwable e) {
        // The failure is logged and control falls through to the final return null; the outer
        // catch returns null without logging.
        Logger2.logError(decode(680,693,8737), decode(693,697,1662), e);
      }
    } catch (final Throwable e) {
      return null;
    }
    return null;
  }
}
