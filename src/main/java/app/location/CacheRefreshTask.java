package app.location;

import android.content.Context;

/**
 * A task that runs ROM detection and then loads device identifiers for the given context.
 */
public final class CacheRefreshTask extends BaseRunnable {
    public final Context context;

    public CacheRefreshTask(Context context) {
        this.context = context;
    }

    @Override
    public final void runTask() {
        // ROM detection failures are ignored so the identifier lookups below still run.
        try {
            RomDetector.getRom();
        } catch (Throwable t) {
        }
        Context c = context;
        DeviceInfoCache.fetchId(c);
        DeviceInfoCache.getSettingsId(c);
    }
}
