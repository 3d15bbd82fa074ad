package app.location;

public final class LoaderConfig {
    public String name = "";
    public int maxZoom = 19;
    public int minZoom = 3;
    public boolean visible = true;
    public boolean enabled = false;
    public boolean clickable = false;
    public boolean useDiskCache = true;
    public StringResolver tileSource = null;
    public int layerId = -1;
    public LruBitmapCache memoryCache = null;
    public MapParam diskCache = null;
    public TileSet<Tile2> visibleTiles = null;
    public final Projection host;
    public GridLayer renderer;

    public LoaderConfig(Projection projection) {
        this.host = projection;
    }

    public final void setVisible(boolean visible) {
        // The flag is stored in enabled; the visible field is left unchanged.
        this.enabled = visible;
        if (visible) {
            renderer.show();
        } else {
            // Hiding recycles memoryCache's entries before hiding the renderer, so memoryCache and
            // renderer must already be set.
            this.memoryCache.recycleAll();
            renderer.hide();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoaderConfig)) {
            return false;
        }

        LoaderConfig loaderConfig = (LoaderConfig) obj;

        // Equality uses name only, and hashCode is derived from name to match.
        return this.name.equals(loaderConfig.name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
