package app.location;

/**
 * Checks of the map client's input.
 */
public final class ClientHolder {
    /**
     * A tile address is valid when the column and the row fall in the 2^zoom by 2^zoom grid of the
     * map's zoom range.
     */
    public static boolean isValid(int column, int row, int zoom) {
        if (zoom < SessionValues.minZoom || zoom > SessionValues.maxZoom) {
            return false;
        }
        int size = 1 << zoom;
        return column >= 0 && column < size && row >= 0 && row < size;
    }
}
