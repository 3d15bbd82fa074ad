package app.location;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * The cells the phone sees, for the network locator: the serving cell first.
 */
public final class PhoneStateMonitor {
    public final Context context;
    public final Handler handler;
    public final ArrayList<CellInfo> cells = new ArrayList<>();

    public PhoneStateMonitor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The serving cell, or null when none is known. */
    public CellInfo getCellInfo() {
        synchronized (cells) {
            return cells.isEmpty() ? null : cells.get(0);
        }
    }
}
