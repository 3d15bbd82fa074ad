package d;

/**
 * Something the map draws over its tiles: its id, its place in the drawing order, whether it shows,
 * and its release.
 */
public interface OverlayItem {
    String getId();

    float getZIndex();

    boolean isVisible();

    void destroy();
}
