package app.location;

import android.content.Context;

/**
 * Makes sure the SDK's settings holder has read its stored settings before a search is sent.
 */
public final class RemoteConfig2 {
    public static void ensureInstance(Context context) {
        ConfigHolder.Holder.INSTANCE.init(context);
    }
}
