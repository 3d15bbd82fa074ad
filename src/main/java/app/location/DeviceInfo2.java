package app.location;

import android.content.Context;
import android.os.Build;

/**
 * The device description a cloud search sends in its header: maker, model, release and package,
 * as URL-safe Base64.
 */
public final class DeviceInfo2 {
    public static String getEncodedDeviceInfo(Context context) {
        return StringCodec.encode(Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";"
                + context.getPackageName());
    }
}
