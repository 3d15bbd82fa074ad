/*
 * Stand-in for the 2D map engine itself (not in this project, not served; the renderer isn't
 * rebuilt): it holds the map view it runs.
 */
package app.location;

public final class MapEngine {
    public final MapView core;

    public MapEngine(MapView core) {
        this.core = core;
    }
}
