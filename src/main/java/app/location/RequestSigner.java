/*
 * Builds signed request data. buildSignedParams merges fixed entries, a random id, a timestamp and
 * the caller's values into one key-sorted, URL-encoded parameter string. sign computes an HMAC
 * over a nonce and text, keyed by AppInfo.getSignatureHash; signHmac does the MAC work, and
 * urlEncode is shared by both paths. The algorithm names, charsets, separators and keys all come
 * from decodeString.
 */
package app.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class RequestSigner {
    private static short[] encodedStrings = {7017, 7016, 7034, 6929, 6916, 6070, 608, 631, 629, 1761, 2832, 2823, 2932, 5215, 5197, 5183, 1042, 9483, 9492, 9480, 9487, 6013, 6014, 5993, 5917, 6013, 7623, 9373, 9400, 9396, 9398, 9350, 9373, 9364, 9444, 4389, 4388, 4406, 4445, 4424, 9934, 387, 405, 482, 1832, 1802, 1802, 1804, 1818, 1818, 1826, 1804, 1808, 1824, 1805, 7702, 7724, 7714, 7723, 7716, 7729, 7728, 7735, 7712, 7688, 7712, 7729, 7725, 7722, 7713, 8039, 8034, 8046, 8044, 7938, 8060, 8039, 8046, 7966, 9249, 9243, 9237, 9244, 9235, 9222, 9223, 9216, 9239, 9252, 9239, 9216, 9217, 9243, 9245, 9244, 7109, 7130, 7108, 6734, 6772, 6778, 6771, 6780, 6761, 6760, 6767, 6776, 6739, 6770, 6771, 6782, 6776, 6384, 6384, 6384, 6384, 6308, 6340, 6340, 6308, 6381, 6381, 6318, 6365, 6318, 6337, 6337, 6323, 6372, 6372, 6323, 6394, 6394, 6311, 6362, 6362, 6362, 6318, 6355, 6318, 8289, 8299, 8306, 9215, 9154, 9158, 9166, 9176, 9183, 9162, 9158, 9179, 7887, 8383};

    public static String urlEncode(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Three substring replacements run in order on the encoder's output, so each later
            // replacement sees the text produced by the earlier ones. An encoding failure prints
            // the stack trace and returns the empty string rather than null.
            return URLEncoder.encode(str, decodeString(0, 5, 6972)).replace(decodeString(5, 6, 6045), decodeString(6, 9, 581)).replace(decodeString(9, 10, 1739), decodeString(10, 13, 2869)).replace(decodeString(13, 16, 5242), decodeString(16, 17, 1132));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String signHmac(String str, String str2) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        byte[] bArr = null;
        // The signed text is an upper-cased decoded word, a decoded separator, and then the
        // URL-encoded str.
        String upperCase = decodeString(17, 21, 9563).toUpperCase();
        StringBuilder sb = new StringBuilder();
        sb.append(upperCase);
        sb.append(decodeString(21, 26, 5979));
        sb.append(urlEncode(str));
        String sb2 = sb.toString();
        String k = str2 + decodeString(26, 27, 7649);
        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(sb2)) {
            Mac instance = Mac.getInstance(decodeString(27, 35, 9429));
            String decodeString = decodeString(35, 40, 4464);
            // The Mac is keyed with str2 plus a decoded suffix and then processes the whole text
            // in a single doFinal call.
            instance.init(new SecretKeySpec(k.getBytes(decodeString), decodeString));
            bArr = instance.doFinal(sb2.getBytes(decodeString));
        }
        String signature = null;
        if (bArr != null && bArr.length != 0) {
            // Flag 0 is Base64.DEFAULT, which ends the output with a line break.
            signature = Base64.encodeToString(bArr, 0);
        }
        return signature.replace(decodeString(40, 41, 9971), decodeString(41, 44, 422));
    }

    /** A fresh random value for each signed request. */
    public static String createNonce() {
        // Removing the four dashes leaves the UUID's 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The request's signature: the HMAC of the nonce and the signed text, keyed by the app's
     * signature, without the line break signHmac's Base64 ends with (it goes in a header).
     */
    public static String sign(Context context, String nonce, String text) {
        try {
            // The nonce is prepended to the text with no separator. Any exception, including a
            // failing MAC setup, gives the empty string instead of propagating.
            return signHmac(nonce + text, AppInfo.getSignatureHash(context)).trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String buildSignedParams(String str, HashMap hashMap) {
        // TreeMap orders the keys by natural String order, so the output order does not depend on
        // insertion order.
        TreeMap treeMap = new TreeMap();
        treeMap.put(decodeString(44, 55, 1897), str);
        treeMap.put(decodeString(55, 70, 7749), decodeString(70, 79, 7983));
        treeMap.put(decodeString(79, 95, 9330), decodeString(95, 98, 7156));
        treeMap.put(decodeString(98, 112, 6685), UUID.randomUUID().toString());
        Date date = new Date();
        DateFormat instance = new SimpleDateFormat(decodeString(112, 140, 6281));
        instance.setTimeZone(TimeZone.getTimeZone(decodeString(140, 143, 8230)));
        treeMap.put(decodeString(143, 152, 9131), instance.format(date));
        // The caller's entries go in last, so a caller key equal to a fixed key replaces its
        // value. The caller's values must be Strings, because each one is cast during encoding.
        treeMap.putAll(hashMap);
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            // Only values are URL-encoded; keys are joined to them as they are.
            arrayList.add(((String) entry.getKey()) + decodeString(152, 153, 7922) + urlEncode((String) entry.getValue()));
        }
        StringBuilder sb2 = new StringBuilder("");
        for (String append : (ArrayList<String>) arrayList) {
            sb2.append(append);
            sb2.append(decodeString(153, 154, 8345));
        }
        String sb3 = sb2.toString();
        // Drop the trailing separator
        return sb3.substring(0, sb3.length() - 1);
    }

    // XOR-decodes a slice of encodedStrings with the given key
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedStrings[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
