package app.location;

import java.util.ArrayList;

/**
 * A list of map items (tiles) that a layer shows or has in flight.
 */
public class TileSet<T> extends ArrayList<T> {
    public final void insert(T item) {
        add(item);
    }
}
