/*
 * Stand-in for the 2D map engine's frame scheduler (not in this project, not served; the
 * renderer isn't rebuilt): a restarted zoom animation resets the frames it has scheduled; here
 * none are.
 */
package app.location;

public final class FrameScheduler {
    public static final FrameScheduler instance = new FrameScheduler();

    public void reset() {
    }
}
