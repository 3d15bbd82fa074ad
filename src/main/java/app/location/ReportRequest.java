package app.location;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

/**
 * 负责上报请求的构建。
 */
public final class ReportRequest {
    public static ReportRequest instance;
    private static short[] encodedStrings = {4197, 4217, 4217, 4221, 4151, 4130, 4130, 4204, 4221, 4196, 4193, 4194, 4206, 4204,
            4217, 4200, 4131, 4204, 4192, 4204, 4221, 4131, 4206, 4194, 4192, 4130, 4192, 4194, 4207, 4196, 4193, 4200,
            4130, 4207, 4196, 4195, 4204, 4223, 4212, 6507, 6519, 6519, 6515, 6512, 6457, 2763, 1790, 1746, 1747, 1737,
            1752, 1747, 1737, 1680, 1769, 1732, 1741, 1752, 4745, 4760, 4760, 4740, 4737, 4747, 4745, 4764, 4737, 4743,
            4742, 4807, 4743, 4747, 4764, 4749, 4764, 4805, 4763, 4764, 4762, 4749, 4745, 4741, 5253, 5287, 5287, 5281,
            5300, 5296, 5353, 5249, 5290, 5287, 5291, 5280, 5293, 5290, 5283, 802, 831, 812, 821, 8668, 8641, 8658,
            8651, 8651, 8670, 8671, 8726, 8762, 8763, 8763, 8752, 8758, 8737, 8764, 8762, 8763, 3342, 3360, 3360, 3381,
            3432, 3332, 3369, 3372, 3379, 3360, 3177, 3151, 3161, 3150, 3089, 3197, 3163, 3161, 3154, 3144, 4666, 4662,
            4666, 4651, 4644, 4663, 4628, 4632, 4634, 4623, 4626, 4628, 4629, 4644, 4648, 4671, 4656, 4644, 4666, 4629,
            4639, 4617, 4628, 4626, 4639, 4699, 4687, 4693, 4684, 4693, 4683, 4372, 4378, 4358, 3334, 3341, 3332, 3338,
            3341, 3334, 3349, 3334, 3345, 9182, 9157, 9178, 8282, 8276, 8264, 8204, 6081, 6086, 8420, 8436, 8440, 8435,
            8434, 1843, 1848, 1845, 1828, 4427, 4424, 4420, 208, 204, 193, 212, 198, 207, 210, 205, 157, 225, 206, 196,
            210, 207, 201, 196, 134, 211, 196, 203, 214, 197, 210, 211, 201, 207, 206, 157, 133, 211, 134, 208, 210,
            207, 196, 213, 195, 212, 157, 133, 211, 134, 204, 207, 195, 255, 195, 200, 193, 206, 206, 197, 204, 157,
            133, 211, 5162, 5168, 5161, 5168, 5166, 5024, 4993, 5020, 5017, 4998, 7619, 7646, 3692, 3702, 3703, 3699,
            3702, 3703, 1068, 1063, 1056, 4483, 4508, 4511, 4506, 4496, 4490, 7517, 7519, 7518, 7517, 2742, 2720, 2726,
            2721, 2746, 2744};

    /** 上下文 */
    public Context context = null;
    /** 超时时间 */
    public int timeout = 30000;
    public boolean forceSend = false;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ReportRequest(Context context) {
        // Any failure in this initialisation step is swallowed, so construction always continues
        // to the assignments below.
        try {
            ConfigHolder.Holder.INSTANCE.init(context);
        } catch (Throwable ignored) {

        }
        this.context = context;
        NetworkClient.getInstance();
    }

    /**
     * 构建上报请求
     *
     * @param context 上下文
     * @param bytes   上报的数据
     * @return 构建好的请求，失败时可能为 null
     */
    public final ReportPayload buildPayload(Context context, byte[] bytes) {
        // Each decode(start, end, key) call yields the characters at positions start (inclusive)
        // to end (exclusive) of encodedStrings, each XORed with key. Changing the table shifts
        // every later range.
        String tagValue = decode(0, 39, 4109);
        String replaceText = decode(39, 45, 6403);
        String commonValue = decode(45, 46, 2810);
        // This stays null if constructing ReportPayload throws. In that case the method returns
        // null.
        Object crx = null;

        // Every Throwable in this block is swallowed. The caller may then receive a payload with
        // only some of its fields set.
        try {
            HashMap<String, String> headers = new HashMap<String, String>(16);
            crx = new ReportPayload(context, ErrorLogger4.getLogger());

            HashMap<String, String> params;

            headers.put(decode(46, 58, 1725), decode(58, 82, 4840));
            headers.put(decode(82, 97, 5316), decode(97, 101, 837));
            headers.put(decode(101, 108, 8635), commonValue);
            headers.put(decode(108, 118, 8789), decode(118, 128, 3397));
            headers.put(decode(128, 138, 3132), decode(138, 169, 4731));
            headers.put(decode(169, 172, 4447), AppInfo.get(context));
            headers.put(decode(172, 181, 3427), decode(181, 184, 9195));
            String nonce = RequestSigner.createNonce();
            String signature = RequestSigner.sign(context, nonce,
                    new StringBuilder(decode(184, 188, 8241)).append(AppInfo.get(context)).toString());
            headers.put(decode(188, 190, 6069), nonce);
            headers.put(decode(190, 195, 8343), signature);
            headers.put(decode(195, 199, 1878), commonValue);

            ((ReportPayload) crx).headers = headers;
            String formatArg = decode(199, 202, 4391);
            ((ReportPayload) crx).secure = false;
            ((ReportPayload) crx).clientInfo = String.format(Locale.US, decode(202, 258, 160), decode(258, 263, 5150), formatArg, Integer.valueOf(3));
            ((ReportPayload) crx).requestFlag = true;
            ((ReportPayload) crx).primaryUrl = tagValue;

            byte[] gzipData = null;
            try {
                // If compression fails, the error is logged and the body stays null. The request
                // is still built and returned.
                gzipData = ByteUtils.gzip(bytes);
            } catch (Throwable e) {
                Logger2.logError(decode(263, 268, 5109), decode(268, 270, 7588), e);
            }
            ((ReportPayload) crx).body = gzipData;

            ((ReportPayload) crx).connectionType = DeviceInfoCache.getNetworkType(context);

            params = new HashMap<String, String>(16);

            params.put(decode(270, 276, 3587), decode(276, 279, 1102));
            params.put(decode(279, 285, 4595), decode(285, 289, 7534));

            String removedKey = decode(289, 295, 2773);
            params.remove(removedKey);
            ((ReportPayload) crx).params = params;

            ((ReportPayload) crx).timeout = timeout;

            // This runs only when forceSend is set, or when both the device and the app's target
            // SDK are API 28 or higher.
            if (forceSend || (Build.VERSION.SDK_INT >= 28 && context.getApplicationInfo().targetSdkVersion >= 28)) {
                ((ReportPayload) crx).primaryUrl = ((ReportPayload) crx).primaryUrl.replace(replaceText, replaceText);
            }
        } catch (Throwable e) {

        }
        // May be null, or only partly filled if a later step threw.
        return (ReportPayload) crx;
    }

    /**
     * XOR is its own inverse, so each char is the table value XORed with the key, truncated to 16
     * bits.
     */
    private static String decode(int i, int i1, int i2) {
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) (encodedStrings[i + i3] ^ i2);
        }
        return new String(cs);
    }
}
