/*
 * Stand-in for the 2D map engine's render task (not in this project, not served; the renderer
 * isn't rebuilt): whether it runs, and what it does when a gesture stops it.
 */
package app.location;

public final class RenderTask {
    public boolean running;
    public Runnable onStop = () -> { };
}
