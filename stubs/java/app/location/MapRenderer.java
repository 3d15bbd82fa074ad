/*
 * Stand-in for the 2D map engine's renderer (not in this project, not served; it isn't rebuilt):
 * the renders it has queued and the task its loader runs, which a gesture drops and stops.
 */
package app.location;

import java.util.ArrayList;
import java.util.List;

public final class MapRenderer {
    public final Pending pending = new Pending();
    public final Loader loader = new Loader();

    public static final class Pending {
        public final List<Object> queue = new ArrayList<>();
    }

    public static final class Loader {
        public RenderTask task;
    }
}
