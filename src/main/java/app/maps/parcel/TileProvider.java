package app.maps.parcel;

import com.amap.api.maps2d.model.Tile;

/**
 * Supplies tiles for a tile overlay.
 */
public interface TileProvider {
    /**
     * Returns the tile to draw; takes no coordinates.
     */
    Tile getTile();
}
