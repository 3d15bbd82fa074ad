/*
 * Stand-in for the 2D map engine's registry of map-change listeners (not in this project, not
 * served; the renderer isn't rebuilt): told when a zoom animation ends; it has no listeners here.
 */
package app.location;

public final class ListenerRegistry {
    public static final ListenerRegistry instance = new ListenerRegistry();

    public void notifyListeners() {
    }
}
