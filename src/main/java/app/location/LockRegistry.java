package app.location;

import android.content.Context;

/**
 * The lock the settings of one process are set up under.
 */
public final class LockRegistry {
    private static final Object LOCK = new Object();

    public static Object getLock(Context context) {
        return LOCK;
    }
}
