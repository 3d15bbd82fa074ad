/*
 * Stand-in for the 2D map engine's render scheduler (not in this project, not served; the
 * renderer isn't rebuilt): a gesture cancels the renders it has pending; here none are pending.
 */
package app.location;

public final class RenderScheduler {
    public static final RenderScheduler instance = new RenderScheduler();

    public void cancelPending() {
    }
}
