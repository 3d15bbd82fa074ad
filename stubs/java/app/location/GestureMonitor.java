/*
 * Stand-in for the 2D map engine's gesture monitor (not in this project, not served; the renderer
 * isn't rebuilt): it is told when a pinch ends, and keeps nothing of it.
 */
package app.location;

public final class GestureMonitor {
    public static final GestureMonitor instance = new GestureMonitor();

    public void onGestureEnd() {
    }
}
