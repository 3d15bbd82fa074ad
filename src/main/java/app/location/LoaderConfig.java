package app.location;

public final class LoaderConfig {
    public String name = "";
    public int zIndex = 19;
    public int priority = 3;
    public boolean visible = true;
    public boolean expanded = false;
    public boolean clickable = false;
    public boolean draggable = true;
    public StringResolver style = null;
    public int hashValue = -1;
    public LruBitmapCache cluster = null;
    public FileUtil clickListener = null;
    public TileSet<Tile2> items = null;
    public final Projection host;
    public GridLayer renderer;

    public LoaderConfig(Projection projection) {
        this.host = projection;
    }

    public final void setVisible(boolean visible) {
        // The flag is stored in expanded; the visible field is left unchanged.
        this.expanded = visible;
        if (visible) {
            renderer.show();
        } else {
            // Hiding recycles cluster's cached entries before hiding the renderer, so cluster and
            // renderer must already be set.
            this.cluster.recycleAll();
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

        // Equality uses name only while hashCode returns hashValue. Configs with equal names need
        // equal hashValue for hash-based collections to work.
        return this.name.equals(loaderConfig.name);
    }

    @Override
    public final int hashCode() {
        return this.hashValue;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
