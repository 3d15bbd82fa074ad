/*
 * Works out which map tiles cover the screen for one configured layer, queues the ones not yet
 * loaded, and later resolves queued tiles from the disk cache or over the network. loadTiles finds
 * the tile under the view centre and walks outward ring by ring. It records every visible tile in
 * the layer's visibleTiles with its memory-cache index and passes unrequested ones to the request
 * queue. filterCached removes tiles found on disk and returns copies of the rest; fetchMissing
 * claims tiles in visited so each is fetched once at a time, then releases them. dispose undoes
 * the construction-time setup.
 */
package app.location;

import android.graphics.PointF;

import e.ServerException;
import e.Settings2;

import java.util.ArrayList;

/**
 * Added to the map drawer's listener list on construction and removed from it in dispose.
 */
public final class GridLayer extends Loader<Tile2, Tile2> implements TileProvider {
    /**
     * Layer configuration read by every method: enabled flag, zoom range, memory and disk caches,
     * visibleTiles, layerId and tileSource.
     */
    public final LoaderConfig settings;

    /**
     * Read only by decode, which turns a slice of this table into a string by XOR with a key.
     */
    private static short[] encodedChars = { 9279, 9235, 9218, 9250, 9216, 9245, 9240, 9239,
            9233, 9222, 9243, 9245, 9244, 207, 205, 220, 252, 193, 196, 205, 219, 225, 198,
            236, 199, 197, 201, 193, 198, 9177, 9211, 9190, 9213, 9190, 9194, 9192, 9189,
            9153, 9192, 9191, 9197, 9189, 9196, 9211, 4295, 4325, 4340, 4292, 4321, 4340,
            4321, 4301, 4321, 4345, 4308, 4328, 4338, 4335, 4343 };
    /**
     * Tiles currently being fetched, locked on itself in fetchMissing and forgetTiles; loadTiles
     * skips tiles found here so an in-flight tile is not queued twice.
     */
    public final VisitedSet visited = new VisitedSet();

    /**
     * start() is called last, after the settings, the request queue and the listener registration
     * are in place.
     */
    public GridLayer(MapView mapView, LoaderConfig config) {
        super(mapView);

        settings = config;
        requestQueue = new RequestQueue();
        ((MapView) this.mapView).drawer.listeners.add(this);

        start();
    }

    /**
     * Returns without queueing anything or redrawing when there is no map view, no map state, no
     * layers, or the layer is disabled.
     */
    @Override
    public final void loadTiles(boolean forceReload) {
        MapView mapView = (MapView) this.mapView;
        final LoaderConfig layer = settings;
        if (!(mapView != null &&
                mapView.mapState != null &&
                mapView.mapState.layers != null &&
                mapView.mapState.layers.size() > 0 && layer.enabled)) {
            return;
        }
        Projection projection = mapView.state;
        GeoPoint geoPoint = projection.center;

        int screenWidth = MapConstants.screenWidth;
        int screenHeight = MapConstants.screenHeight;
        double drawerScale = projection.resolution;
        // The north and west edges of the projected world, the origin from which tile rows and
        // columns are counted.
        double northEdge = 2.003750834E7;
        double westEdge = -2.003750834E7;
        // Column is the distance from the west edge divided by one tile's span in map units
        // (tileWidth times resolution); e.g. tileWidth 256 and resolution 1000 give 256000 units,
        // so x = 0 yields 20037508.34 / 256000 ≈ 78.27, column 78.
        double centerColumn = (geoPoint.getMercatorX() - westEdge) / (projection.tileWidth * drawerScale);
        int startColumn = (int)centerColumn;
        // Rows count downward from the north edge, so y is subtracted from northEdge rather than
        // the other way round.
        double centerRow = (northEdge - geoPoint.getMercatorY()) / (projection.tileWidth * drawerScale);
        int startRow = (int)centerRow;
        // Screen position of the start tile's north-west corner, relative to the centre and pivot;
        // projectIfVisible uses it as the anchor for placing every other tile.
        PointF screenCoord = Projection.differenceToScreen(new GeoPoint(northEdge-projection.tileWidth*startRow*drawerScale,westEdge+projection.tileWidth*startColumn*drawerScale,false),geoPoint,projection.pivot,drawerScale);

        // The last argument is a placeholder layer id; visible tiles are copied with layer.layerId
        // further down.
        final Tile2 startTile = new Tile2(startColumn,startRow,projection.getRoundedZoom(),-1);
        ArrayList<Tile2> tiles = new ArrayList<>();
        tiles.add(startTile);
        // Walk outwards ring by ring until a ring holds no visible tile.
        try {
            // Ring r holds the tiles whose column or row is exactly r from the start tile; the
            // walk stops after the first ring with no visible tile, while the start tile is always
            // kept.
            for (int radius = 1;; radius++) {
                boolean anyVisible = false;
                int i = startColumn - radius;
                int ii = startColumn + radius;
                // The top and bottom rows run the full width from startColumn - r to startColumn + r,
                // which takes in the four corners.
                while (i <= ii) {
                    final Tile2 copyOf = projection.projectIfVisible(i, startRow + radius, startColumn, startRow, screenCoord, screenWidth, screenHeight) != null ? new Tile2(i, startRow + radius, projection.getRoundedZoom(), -1) : null;
                    if (copyOf != null) {
                        anyVisible = true;
                        tiles.add(copyOf);
                    }
                    final Tile2 copyOf2 = projection.projectIfVisible(i, startRow - radius, startColumn, startRow, screenCoord, screenWidth, screenHeight) != null ? new Tile2(i, startRow - radius, projection.getRoundedZoom(), -1) : null;
                    if (copyOf2 != null) {
                        anyVisible = true;
                        tiles.add(copyOf2);
                    }
                    i++;
                }
                int left = startColumn - radius;
                int i2 = startRow + radius - 1;
                // The side columns cover rows startRow + r - 1 down to startRow - r + 1, leaving
                // out the corners already taken; for r = 1 and startRow 5 only row 5 is checked.
                while (i2 > (startRow - radius)) {
                    final Tile2 copyOf3 = projection.projectIfVisible(ii, i2, startColumn, startRow, screenCoord, screenWidth, screenHeight) != null ? new Tile2(ii, i2, projection.getRoundedZoom(), -1) : null;
                    if (copyOf3 != null) {
                        anyVisible = true;
                        tiles.add(copyOf3);
                    }
                    final Tile2 copyOf4 = projection.projectIfVisible(left, i2, startColumn, startRow, screenCoord, screenWidth, screenHeight) != null ? new Tile2(left, i2, projection.getRoundedZoom(), -1) : null;
                    if (copyOf4 != null) {
                        anyVisible = true;
                        tiles.add(copyOf4);
                    }
                    i2--;
                }
                if (!anyVisible) {
                    break;
                }
            }
        } catch (Error e6) {
            // An Error during the walk is reported, and the tiles gathered so far are still
            // processed.
            ErrorLogger.reportError(decode(0,13,9330),decode(13,29,168),e6);
        }
        if (tiles.size() <= 0) {
            return;
        }
        // The range check uses the drawer's zoom, while the tiles themselves carry the rounded
        // zoom from the projection.
        final float zoomLevel = mapView.drawer.getZoom();
        // Keep the tiles inside the zoom range and queue those not yet cached or requested.
        ArrayList<Tile2> t = null;
        if (layer != null && layer.enabled) {
            if (layer.visibleTiles != null) {
                // visibleTiles is also iterated under this lock in filterCached, so it is cleared
                // and refilled while holding it.
                synchronized (layer.visibleTiles) {
                    layer.visibleTiles.clear();
                    // Outside the layer's zoom range, visibleTiles stays empty and nothing is
                    // queued.
                    if (zoomLevel > layer.maxZoom || zoomLevel < layer.minZoom) {
                        t = null;
                    } else {
                        int size = tiles.size();
                        t = size > 0 ? new ArrayList<>() : null;
                        if (t != null) {
                            for (int n = 0; n < size; n++) {
                                try {
                                    Tile2 tile = tiles.get(n);
                                    if (tile != null) {
                                        // A negative index means the tile is not in the memory
                                        // cache; the index is kept on the copy that goes into
                                        // visibleTiles.
                                        int cc = layer.memoryCache.indexOfKey(tile.key);
                                        Tile2 tile2 = new Tile2(tile.column, tile.row, tile.zoom, layer.layerId);
                                        tile2.index = cc;

                                        layer.visibleTiles.add(tile2);
                                        // Tiles missing from memory, or every tile when forceReload
                                        // is set, are queued unless they are already marked as in
                                        // flight in visited.
                                        if (((tile2.index < 0) || forceReload) &&
                                            !visited.contains(tile2)) {
                                            // Without a disk cache, ordinal is set to -1 before
                                            // queueing.
                                            if (!layer.useDiskCache)
                                                tile2.ordinal = -1;
                                            t.add(tile2);
                                        }
                                    }
                                } catch (Throwable th) {
                                    // Any failure ends the loop, keeping the tiles already added
                                    // to visibleTiles and t.
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                t = null;
            }
        } else {
            t = null;
        }
        if (t != null) {
            if (requestQueue != null && t.size() != 0) {
                requestQueue.replaceItems(t, true);
            }
            t.clear();
        }
        tiles.clear();
        // postInvalidate asks the view to redraw and may be called from any thread.
        mapView.drawer.view.postInvalidate();
    }

    /**
     * The queue is disabled and 100 permits are released, so anything waiting to acquire its
     * semaphore can proceed before stop() is called.
     */
    @Override
    public final void dispose() {
        RequestQueue r = requestQueue;
        if (r != null) {
            r.enabled = false;
            r.semaphore.release(100);
        }
        stop();

        r = requestQueue;
        if (r != null && r.items != null) {
            r.items.clear();
        }
        requestQueue = null;

        loadedTiles = null;

        pendingTiles = null;

        visited.clear();

        MapView mapView = (MapView) this.mapView;
        if (mapView != null &&
            mapView.drawer != null) {
            mapView.drawer.listeners.remove(this);
        }
        // With mapView null, loadTiles returns early, and fetchMissing and filterCached return
        // null.
        this.mapView = null;
    }

    /**
     * Returns the fetched tiles, or null when there is nothing to fetch, no map state, or the
     * fetch fails with anything other than a ServerException, which is rethrown after the claimed
     * tiles are released.
     */
    @Override
    public final ArrayList<Tile2> fetchMissing(ArrayList<Tile2> tiles) throws ServerException {
        int count = tiles.size();
        MapView mapView = (MapView) this.mapView;
        if (count != 0 && mapView != null && mapView.mapState != null && mapView.mapState.layers != null) {
            int n3 = tiles.size();
            for (int n2 = 0; n2 < n3; ++n2) {
                Tile2 tile = tiles.get(n2);
                boolean added;
                synchronized (visited) {
                    if (visited.contains(tile)) {
                        added = false;
                    } else {
                        visited.insert(tile);
                        added = true;
                    }
                }
                // A tile already claimed is removed in place, and both n2 and n3 are decremented
                // so the next element is not skipped; with [A, B, C] and B claimed, B goes at n2 =
                // 1 and C is then checked at index 1.
                if (!added) {
                    tiles.remove(n2);
                    --n2;
                    --n3;
                }
            }
            // Every tile was already in flight elsewhere.
            if (tiles.size() == 0) {
                return null;
            }
            ArrayList<Tile2> result = null;
            if (settings.tileSource != null) {
                final TileFetchTask tileFetchTask = new TileFetchTask(tiles);
                tileFetchTask.config = settings;
                // The fetch runs only if the task has a source; otherwise result stays null and
                // the tiles are simply released.
                if (tileFetchTask.source != null) {
                    try {
                        result = tileFetchTask.filterMatches(tileFetchTask.fetch());
                    } catch (ServerException it) {
                        ArrayList<Tile2> copyList = new ArrayList<>();
                        for (Tile2 tile : (ArrayList<Tile2>) (ArrayList) tileFetchTask.source) {
                            copyList.add(new Tile2(tile));
                        }
                        // Only the server's message is passed on. The tiles are cleared from
                        // visited first so they can be requested again.
                        forgetTiles(tiles);
                        throw new ServerException(it.getErrorMessage());
                    } catch (Throwable th) {
                        // Other failures are logged and give a null result, falling through to
                        // release the tiles.
                        ErrorLogger.reportError(decode(29,44,9097),decode(44,59,4224),th);
                        result = null;
                    }
                }
                tileFetchTask.config = null;
            }

            // Claimed tiles leave visited whether the fetch worked or not, so loadTiles can queue
            // them again later.
            forgetTiles(tiles);
            MapView current = (MapView) this.mapView;
            if (current != null && current.mapState != null && current.mapState.mapView.drawer != null && current.mapState.mapView.drawer.view != null) {
                current.mapState.mapView.drawer.view.postInvalidate();
            }
            return result;
        }
        return null;
    }

    /**
     * Removes from the given list every tile the disk cache holds and returns copies of the others
     * marked with ordinal -1, or null if none remain. It also returns null on null or empty input
     * and once map state is gone. Without useDiskCache no tile is added, so the result is null.
     */
    @Override
    public final ArrayList<Tile2> filterCached(ArrayList<Tile2> tiles) {
        if (tiles == null) {
            return null;
        }
        int count = tiles.size();
        if (count == 0) {
            return null;
        }
        int cc = -1;
        int n = count;
        ArrayList<Tile2> missing = null;
        for (int i = 0; i < n; ++i) {
            Tile2 tile = tiles.get(i);
            if (tile != null) {
                MapView mapView = (MapView) this.mapView;
                if (mapView == null || mapView.mapState == null || mapView.mapState.layers == null) {
                    return null;
                }
                if (settings.useDiskCache) {
                    try {
                        // When both bypass flags are set the disk is not read, and every tile
                        // counts as missing.
                        if (Settings2.cacheBypass && MapConstants.bypassCache) {
                            cc = -1;
                        } else {
                            cc = settings.diskCache.read(tile);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        cc = -1;
                    }

                    // A non-negative read result counts as a hit; the tile is removed and i and n
                    // are stepped back so the next tile keeps its turn.
                    if (cc >= 0) {
                        tiles.remove(i);
                        n = --count;
                        --i;
                        if (settings.visibleTiles != null) {
                            synchronized (settings.visibleTiles) {
                                // The matching visible tile takes the disk index, and a redraw is
                                // requested so it can be drawn.
                                for (Tile2 tmp : settings.visibleTiles) {
                                    if (tmp != null && tmp.equals(tile)) {
                                        tmp.index = cc;
                                        MapView owner = ((MapView) this.mapView).mapState.mapView;
                                        if (owner.drawer != null && owner.drawer.view != null) {
                                            owner.drawer.view.postInvalidate();
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        continue;
                    }
                    if (missing == null) {
                        missing = new ArrayList<Tile2>();
                    }

                    Tile2 copy = new Tile2(tile);
                    // Ordinal -1 marks the copy as needing a network fetch.
                    copy.ordinal = -1;
                    missing.add(copy);
                }
            }
        }
        return missing;
    }

    /**
     * Releases each tile's claim in visited under its lock; an empty list does nothing.
     */
    public final void forgetTiles(ArrayList<Tile2> tiles) {
        if (visited != null) {
            int count = tiles.size();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count;) {
                Tile2 tile = tiles.get(i);
                synchronized (visited) {
                    visited.remove(tile);
                    ++i;
                }
            }
        }
    }

    /**
     * Builds a string of length e - s from table entries s through e - 1, each XORed with k.
     */
    private static String decode(int s,int e,int k) {
        char[] str = new char[e-s];
        for (int i=0;i<e-s; ++i) {
            str[i] = (char) ((int)encodedChars[s+i]^k);
        }
        return (new String(str));
    }
}
