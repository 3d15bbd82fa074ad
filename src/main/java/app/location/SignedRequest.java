/*
 * A binary request that carries a copied byte body and builds its URL from a format string, a tag
 * and a hex digest of the body's first bytes plus a fixed suffix. Headers hold one fixed pair and
 * the body length, and params are null. As a HostFixedRequest, its getUrl result is what
 * getHttpUrl parses and rewrites the authority of.
 */
package app.location;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public final class SignedRequest extends HostFixedRequest {
    private static short[] encodedStrings = {4597, 1790, 1746, 1747, 1737, 1752, 1747, 1737, 1680, 1769, 1732, 1741, 1752, 1945, 1928, 1928, 1940, 1937, 1947, 1945, 1932, 1937, 1943, 1942, 2007, 1922, 1937, 1928, 8216, 8244, 8245, 8239, 8254, 8245, 8239, 8310, 8215, 8254, 8245, 8252, 8239, 8243, 2708, 2748, 2709, 2703, 2797, 2750, 2713, 2738, 2731, 2705, 2799, 2725, 2731, 2695, 2798, 2704, 2728, 2692, 2698, 2796, 2741, 2750, 2718, 2792, 2743, 2751, 2799, 2797, 2731, 2745, 2798, 2704, 2731, 2751, 2714, 2788, 2739, 2705, 2798, 2699, 2730, 2751, 2714, 2788, 2741, 2695, 2713, 2788, 2730, 2750, 2736, 2788, 2742, 2745, 2698, 2707, 2797, 2701, 2702, 2699, 2727, 2711, 2739, 2703, 2792, 2750, 2714, 2696, 2788, 2711, 2693, 2704, 2736, 2750, 2714, 2725, 2741, 2745, 2714, 2695, 2731, 2750, 2736, 2797, 2788, 2711, 2693, 2704, 2736, 2692, 2799, 2741, 2741, 2751, 2736, 2792, 2737, 2751, 2713, 2797, 2737, 2750, 2724, 2695, 2727, 2748, 2698, 2745, 2728, 2701, 2702, 2699, 2727, 1886, 7493, 7514, 7503, 7492, 1881, 1793, 1802, 1862, 1859, 1803, 1880, 1873, 7797, 7780, 7781, 7777, 7681, 1439, 1430, 1511, 6634, 6624, 6639, 5672, 5673, 6295, 6349, 6284};
  /**
   * Default tag, replaced by the constructor; the tag fills the second format argument.
   */
  public String tag = decode(0, 1, 4548);
  public final byte[] body;

  public SignedRequest(String tag, byte[] body) {
    // The body is copied, so later changes to the caller's array do not alter the sent bytes or
    // the digest; a null body throws NullPointerException.
    this.body = (byte[])body.clone();
    this.tag = tag;
    this.mode = BaseNetworkRequest.Mode.BINARY;
    this.setPriority(BaseNetworkRequest.Priority.NORMAL);
  }

  @Override
  public final boolean isSigned() {
    // Reports false; the URL carries its own digest built in getUrl.
    return false;
  }

  @Override
  public final Map<String, String> getHeaders() {
    HashMap<String, String> headers = new HashMap<>();
    String name = decode(1, 13, 1725);
    String value = decode(13, 28, 2040);
    headers.put(name, value);
    // Length in bytes, e.g. a 1200-byte body gives the header value 1200.
    String length = String.valueOf(this.body.length);
    name = decode(28, 42, 8283);
    headers.put(name, length);
    return headers;
  }

  @Override
  public final Map<String, String> getParams() {
    return null;
  }

  @Override
  public final String getUrl() {
    String format = ByteUtil.decodeStringValue(decode(42, 155, 2781));
    Object[] args = new Object[5];
    String marker = decode(155, 156, 1903);
    // The same marker fills both the first and the third format arguments.
    args[0] = marker;
    args[1] = this.tag;
    args[2] = marker;
    args[3] = decode(156, 160, 7466);
    String suffixText = decode(160, 168, 1888);
    byte[] suffix = ByteUtil.toUtf8Bytes(suffixText);
    // digest input: first 50 body bytes followed by the fixed suffix
    int prefixLength = Math.min(this.body.length, 50);
    // If the suffix encodes to n bytes, a 120-byte body gives 50 + n input bytes and a 20-byte
    // body gives 20 + n.
    byte[] input = new byte[suffix.length + prefixLength];
    System.arraycopy(this.body, 0, input, 0, prefixLength);
    System.arraycopy(suffix, 0, input, prefixLength, suffix.length);
    String algorithm = ByteUtil.decodeStringValue(decode(168, 173, 7728));
    String digestText = null;

    byte[] digest;
    try {
      // An unknown algorithm name throws here; the error is logged and digest becomes null.
      MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
      messageDigest.update(input);
      digest = messageDigest.digest();
    } catch (Throwable e) {
      String logTag = decode(173, 176, 1490);
      String logSource = decode(176, 179, 6541);
      Logger2.logError(logTag, logSource, e);
      digest = null;
    }

    try {
      // If hex conversion fails, digestText stays null and null is passed as the fifth format
      // argument.
      digestText = ByteUtils.toHexString(digest);
    } catch (Throwable e) {
      String logTag = decode(179, 181, 5725);
      String logSource = decode(181, 184, 6399);
      Logger2.logError(logTag, logSource, e);
    }

    args[4] = digestText;
    return String.format(format, args);
  }

  @Override
  public final byte[] getBody() {
    // Returns the internal array itself, not a copy.
    return this.body;
  }

  // XOR-decodes a slice of the string table
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];

    for(int i = 0; i < end - start; ++i) {
      chars[i] = (char)(key ^ encodedStrings[start + i]);
    }

    return new String(chars);
  }
}
