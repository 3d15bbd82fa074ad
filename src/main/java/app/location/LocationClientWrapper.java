package app.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ServiceInfo;

import com.amap.api.location.AMapLocationClient;

/**
 * 定位客户端封装
 *
 */
public final class LocationClientWrapper {

    public AMapLocationClient client;
    public Context appContext;
    public boolean clientAvailable;
    public FallbackLocator fallback;
    public ConfigHolder config;
    private static short[] encodedStrings = {3323, 3319, 3317, 3254, 3321, 3317, 3321, 3304, 3254, 3321, 3304, 3313, 3254, 3316, 3319, 3323, 3321, 3308, 3313, 3319, 3318, 3254, 3289, 3272, 3275, 3275, 3325, 3306, 3310, 3313, 3323, 3325, 4556, 4556, 4519, 4524, 4577, 4569, 4600, 4563, 4577, 4556, 4557, 4564, 4576, 4556, 4557, 4567, 4581, 4569, 4603, 4593, 4588, 4556, 4557, 4567, 4578, 4559, 4557, 4572, 4576, 4550, 4546, 4512, 4576, 4559, 4557, 4575, 4595, 4568, 4519, 4551, 4571, 4556, 4557, 4567, 4595, 4599, 4562, 4524, 4607, 4556, 4557, 4551, 4581, 4599, 4519, 4512, 4571, 4556, 4546, 4512, 4605, 4559, 4519, 4547, 4588, 4547, 4518, 4575, 4605, 4598, 4573, 4567, 4601, 4598, 4594, 4520, 4520, -25642, 19383, 17304, -27648, -29320, -27762, 7854, 7810, 7811, 7833, 7816, 7829, 7833, 19759, 31645, 20704, -25072, 20695, 7811, 7832, 7809, 7809, 4484, 4488, 4516, 4533, 4489, 4522, 4518, 4516, 4529, 4524, 4522, 4523, 4486, 4521, 4524, 4512, 4523, 4529, 2177, 2189, 2209, 2224, 2188, 2223, 2211, 2209, 2228, 2217, 2223, 2222, 2179, 2220, 2217, 2213, 2222, 2228, 2272, 2289};

    public LocationClientWrapper(Context context) {
        fallback = null;
        client = null;
        clientAvailable = false;
        config = null;
        // A failure here is ignored, so construction still creates config and tries to set up a
        // client.
        try {
            LocationUtil.initialize();
        } catch (Throwable e) {
        }
        config = new ConfigHolder();
        try {
            // With a null context, the exception below is logged and neither client nor fallback
            // is created.
            if (context == null)
                throw new IllegalArgumentException(decode(115, 131, 7917));
            appContext = context.getApplicationContext();
            try {
                // 检查服务组件是否存在
                ComponentName name = new ComponentName(appContext, decode(0, 32, 3224));
                ServiceInfo info = null;
                try {
                    // 128 is PackageManager.GET_META_DATA. Any lookup failure counts as "service
                    // not declared".
                    info = appContext.getPackageManager().getServiceInfo(name, 128);
                } catch (Throwable ignore) {
                }
                clientAvailable = (info != null);
            } catch (Throwable e) {
                clientAvailable = false;
            }

            // Exactly one of client or fallback is created. AMapLocationClient is used only when
            // the service component was found.
            if (clientAvailable) {
                client = new AMapLocationClient(appContext);
            } else {
                Context finalContext = appContext;
                try {
                    // The throw always happens, so this path always ends in the catch, which
                    // creates the fallback locator.
                    ByteUtils.inspect(decode(32, 109, 4501));
                    throw new LocationException(decode(109, 115, 6241));
                } catch (Throwable e) {
                    fallback = new FallbackLocator(finalContext);
                }
            }
        } catch (Throwable e) {
            Logger2.logError(decode(131, 149, 4549), decode(149, 169, 2240), e);
        }
    }

    private static String decode(int i, int i1, int i2) {
        char[] cs = new char[i1 - i];
        for (int i3 = 0; i3 < i1 - i; i3++) {
            cs[i3] = (char) (encodedStrings[i + i3] ^ i2);
        }
        return new String(cs);
    }
}
