package app.location;

/**
 * The map engine's file helpers, as far as the tile source calls them: prepare() readies them
 * before a tile's address is built. Nothing in the engine's code here tells of any file work it
 * does, so it has none.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static void prepare() {
    }
}
