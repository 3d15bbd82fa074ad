/*
 * Implements an ApiRequest for one query string. getRequestHeaders builds a text made of the
 * URL-encoded query and an upper-cased MD5 digest of the query wrapped in decoded fixed text. That
 * text is encrypted with CipherUtil, encoded with AesCipher and sent as one header among decoded
 * constants. getUrl chooses between two decoded URLs by ServiceSettings' protocol. parseResponse
 * maps the JSON status to either a trimmed result field or an AMapException. All literal text
 * comes from decode over this class's own charTable, which uses the same XOR scheme as HttpClient.
 */
package app.location;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ServiceSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchRequest extends ApiRequest {

  /**
   * The same string is passed to the superclass constructor and kept here for header building.
   */
  public final String query;

  public SearchRequest(Context context, String query) {
    super(context, query);
    this.query = query;
  }

  /**
   * Assembles the plain text in sb from decoded fixed parts, the encoded query and the digest. The
   * header map then holds two decoded pairs plus the encrypted, encoded text.
   */
  @Override
  public final Map<String, String> getRequestHeaders() {
    String charsetName = decode(0,5,4518); 
    StringBuilder sb = new StringBuilder(decode(5,28,7908));
    StringBuilder builder = new StringBuilder(decode(28,37,7059));
    String str = query;
    // The one-argument URLEncoder.encode uses the platform default charset, unlike the charset
    // named for the later getBytes call.
    sb.append(builder.append(URLEncoder.encode(str)).toString());
    String ms = ByteUtils
        .md5(new StringBuffer(decode(37,46,889)).append(str)
            .append(decode(46,87,3782)).toString());
    // Upper-casing with Locale.US keeps the hex digest identical on devices with any default
    // locale.
    sb.append(decode(87,93,5650)).append(ms.toUpperCase(Locale.US)).append(decode(93,105,2753));
    String sb2 = sb.toString();
    byte[] bsrt = null;
    try {
      // If the charset name is rejected, the error is logged and bsrt stays null, and that null is
      // passed to AesCipher.encode unchanged.
      bsrt = CipherUtil.encrypt(sb2.getBytes(charsetName),decode(105,121,7105));
    } catch (UnsupportedEncodingException e) {
      Logger2.logError(decode(121,142,1531), decode(142,151,2578), e);
    }
    HashMap<String, String> ret = new HashMap<String, String>();
    ret.put(decode(151,154,7305),decode(154,155,6687));
    ret.put(decode(155,157,9415), AesCipher.encode(bsrt));
    ret.put(decode(157,161,7623), decode(161,168,6257));

    return ret;
  }

  /**
   * A protocol value of 1 selects the first decoded URL; every other value selects the second.
   */
  @Override
  public final String getUrl() {
    String netURL;
    if (ServiceSettings.getInstance().getProtocol() == 1) {
      netURL = decode(168,219,3530);
    } else {
      netURL = decode(219,271,5282);
    }

    return netURL;
  }

  /**
   * Reads the status and info fields as trimmed strings. The first matching one-char status
   * returns the decoded result field; five other status values each throw an AMapException with
   * its own decoded message and info. An unmatched status, or a JSONException (logged), returns
   * null. AMapException is not caught here, so it reaches the caller.
   */
  @Override
  public final Object parseResponse(String paramString) throws AMapException {
    try {
      JSONObject jSONObject = new JSONObject(paramString);
      String status = AmapJsonParser.optTrimmedString(decode(271,275,369),jSONObject);
      String info = AmapJsonParser.optTrimmedString(decode(275,282,6260),jSONObject);
      if (decode(282,283,7805).equals(status)) {
        return AmapJsonParser.optTrimmedString(decode(283,295,8165),jSONObject);
      }
      else if (decode(295,296,9576).equals(status)) {
        throw new AMapException(decode(327,333,8768), 0, info);
      }
      else if (decode(296,297,7386).equals(status)) {
        throw new AMapException(decode(321,327,9209), 0, info);
      }
      else if (decode(297,298,1455).equals(status)) {
        throw new AMapException(decode(315,321,6403), 0, info);
      }
      else if (decode(298,299,4716).equals(status)) {
        throw new AMapException(decode(308,315,7531), 0, info);
      }
      else if (decode(299,300,9733).equals(status)) {
        throw new AMapException(decode(300,308,1950), 0, info);
      }
    } catch (JSONException e) {
      Logger2.logError(decode(333,354,5467), decode(354,362,1700), e);
    }
    return null;
  }
 private static short[] charTable = { 4563, 4562, 4544, 4491, 4510, 7815, 7820, 7813, 7818, 7818, 7809, 7816, 7897, 7819, 7828, 7809, 7818, 7867, 7813, 7828, 7821, 7874, 7810, 7816, 7813, 7811, 7897, 7893, 7093, 7154, 7159, 7159, 7137, 7158, 7136, 7136, 7086, 790, 777, 796, 791, 806, 792, 777, 784, 840, 3718, 3838, 3731, 3748, 3724, 3726, 3824, 3720, 3828, 3765, 3772, 3753, 3756, 3752, 3730, 3726, 3721, 3720, 3719, 3729, 3772, 3716, 3824, 3725, 3825, 3720, 3831, 3757, 3751, 3756, 3825, 3743, 3830, 3759, 3731, 3723, 3751, 3764, 3774, 3751, 3749, 5684, 5729, 5755, 5749, 5756, 5679, 2791, 2734, 2740, 2741, 2737, 2740, 2741, 2812, 2731, 2738, 2734, 2735, 7064, 7072, 7096, 7087, 7089, 7072, 7161, 7157, 7048, 7050, 7054, 7079, 7072, 7090, 7047, 7097, 1448, 1427, 1434, 1417, 1438, 1454, 1417, 1431, 1448, 1438, 1434, 1417, 1432, 1427, 1459, 1434, 1429, 1439, 1431, 1438, 1417, 2677, 2679, 2662, 2626, 2675, 2656, 2675, 2687, 2657, 7404, 7399, 7421, 6701, 9390, 9385, 7596, 7586, 7614, 7603, 6174, 6145, 6164, 6175, 6160, 6145, 6168, 3490, 3518, 3518, 3514, 3568, 3557, 3557, 3495, 3583, 3556, 3499, 3495, 3499, 3514, 3556, 3497, 3493, 3495, 3557, 3517, 3513, 3557, 3495, 3499, 3514, 3499, 3514, 3491, 3557, 3513, 3490, 3493, 3512, 3518, 3499, 3502, 3502, 3512, 3503, 3513, 3513, 3557, 3518, 3512, 3499, 3492, 3513, 3500, 3493, 3512, 3495, 5322, 5334, 5334, 5330, 5329, 5272, 5261, 5261, 5327, 5271, 5260, 5315, 5327, 5315, 5330, 5260, 5313, 5325, 5327, 5261, 5333, 5329, 5261, 5327, 5315, 5330, 5315, 5330, 5323, 5261, 5329, 5322, 5325, 5328, 5334, 5315, 5318, 5318, 5328, 5319, 5329, 5329, 5261, 5334, 5328, 5315, 5324, 5329, 5316, 5325, 5328, 5327, 274, 286, 277, 276, 6169, 6161, 6151, 6151, 6165, 6163, 6161, 7756, 8081, 8087, 8068, 8075, 8086, 8067, 8064, 8087, 8122, 8080, 8087, 8073, 9560, 7400, 1436, 4696, 9776, 28787, 18860, 21912, 18741, -29638, -29601, 24239, -30021, 26691, 32604, 26133, 18790, 31297, -29327, -27988, -27916, 30017, 19137, 31859, -29091, 30166, 21524, 28107, -22514, 20411, 31432, -20772, 29494, 27798, 17770, 21925, -18599, -22097, 5384, 5427, 5434, 5417, 5438, 5390, 5417, 5431, 5384, 5438, 5434, 5417, 5432, 5427, 5395, 5434, 5429, 5439, 5431, 5438, 5417, 1748, 1733, 1751, 1729, 1774, 1783, 1771, 1770};

/**
 * Same scheme as in HttpClient: the result has end-from chars, each charTable[from+i] XOR code,
 * and it requires from <= end <= charTable.length.
 */
private static String decode(int from, int end, int code) {
char[] parameters = new char[end-from];
for( int i=0;i<end-from;i++){
parameters[i] = (char) (charTable[from+i] ^ code);
}
return new String(parameters);
}
}
