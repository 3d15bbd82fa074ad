package app.location;

import e.ServerException;

import java.util.ArrayList;

/**
 * Fetches a layer's tiles from the address its tile source gives, one tile per request, and keeps
 * each fetched tile in the layer's memory cache and disk cache.
 */
public final class TileFetchTask extends ListFilter<ArrayList<Tile2>, Tile2> {
    public LoaderConfig config;

    public TileFetchTask(ArrayList<Tile2> tiles) {
        super(tiles);
    }

    @Override
    public String getUrl() {
        Tile2 tile = source.get(0);
        return config.tileSource.resolve(tile.zoom, tile.column, tile.row);
    }

    public byte[] fetch() throws ServerException {
        try {
            return new RequestExecutor().executeGet(this).data;
        } catch (RomException e) {
            throw new ServerException(e.getMessage());
        }
    }

    /**
     * Puts the tile's image into the memory cache, and on success into the disk cache and the
     * visible tile of the same address; gives its memory-cache index, or -1.
     */
    public int indexOfTile(byte[] data, Tile2 tile) {
        int index = config.memoryCache.putBitmap(data, null, true, tile.key);
        if (index < 0) {
            return -1;
        }
        if (config.useDiskCache && config.diskCache != null) {
            config.diskCache.write(data, tile);
        }
        if (config.visibleTiles != null) {
            synchronized (config.visibleTiles) {
                for (Tile2 shown : config.visibleTiles) {
                    if (tile.equals(shown)) {
                        shown.index = index;
                    }
                }
            }
        }
        return index;
    }
}
