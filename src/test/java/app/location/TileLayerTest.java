package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubserver.TileService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MapView mapView = new MapView(context, 512, 512);
    private LoaderConfig config;

    @After
    public void disposeLayer() {
        if (config != null) {
            config.renderer.dispose();
        }
    }

    /** A base layer set up as the map engine sets one up: memory cache, disk cache, shown tiles. */
    private LoaderConfig addLayer() {
        config = new LoaderConfig(mapView.state);
        config.name = "base";
        config.memoryCache = new LruBitmapCache(32, 4);
        config.diskCache = new MapParam(context, true, config);
        config.diskCache.decoder = config.memoryCache;
        config.visibleTiles = new TileSet<>();
        config.renderer = new GridLayer(mapView, config);
        mapView.mapState.layers.add(config);
        return config;
    }

    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void aTileFromALocalFileIsShownFromTheDiskCache() throws Exception {
        LoaderConfig layer = addLayer();
        layer.setVisible(true);
        mapView.moveCamera(22.5, 113.9, 10);

        // The centre tile comes first; at zoom 10 it is the slippy-map tile of the coordinate.
        Tile2 centre = layer.visibleTiles.get(0);
        double latRad = Math.toRadians(22.5);
        assertEquals((int) ((113.9 + 180) / 360 * 1024), centre.column);
        assertEquals((int) ((1 - Math.log(Math.tan(latRad) + 1 / Math.cos(latRad)) / Math.PI) / 2 * 1024), centre.row);
        assertTrue(layer.visibleTiles.size() > 4);

        File file = new File(context.getCacheDir(), "tile.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(Color.BLUE));
        }
        layer.diskCache.write(Files.readAllBytes(file.toPath()), centre);

        mapView.moveCamera(22.5, 113.9, 10);
        final Tile2 shown = layer.visibleTiles.get(0);
        waitFor(() -> shown.index >= 0);
        assertTrue(shown.index >= 0);
        assertEquals(Color.BLUE, layer.memoryCache.entries[shown.index].bitmap.getPixel(128, 128));
        assertEquals(-1, layer.visibleTiles.get(1).index);
    }

    @Test
    public void missingTilesAreFetchedFromTheTileServiceAndKeptOnDisk() throws Exception {
        try (TileService service = new TileService(0)) {
            HostOverride.authority = "127.0.0.1:" + service.port();
            HostOverride.mode = 1;
            LoaderConfig layer = addLayer();
            layer.tileSource = (zoom, column, row) -> "https://tiles.example/" + zoom + "/" + column + "/" + row;
            layer.setVisible(true);
            mapView.moveCamera(22.5, 113.9, 10);

            final Tile2 centre = layer.visibleTiles.get(0);
            waitFor(() -> centre.index >= 0);
            assertEquals(TileService.colour(centre.zoom, centre.column, centre.row),
                layer.memoryCache.entries[centre.index].bitmap.getPixel(10, 10));
            assertTrue(layer.diskCache.read(new Tile2(centre.column, centre.row, centre.zoom, -1)) >= 0);
        } finally {
            HostOverride.authority = "";
            HostOverride.mode = 0;
        }
    }

    @Test
    public void theBaseMapsOwnTileSourceAddressesATileByTheMapsType() {
        MapViewImpl map = new MapViewImpl(context);
        TileUrlBuilder source = new TileUrlBuilder(map.getMapView().mapState);
        String normal = source.resolve(12, 3425, 1672);
        assertZoomColumnRow(normal);
        map.setMapType(18);
        String satellite = source.resolve(12, 3425, 1672);
        map.setMapType(1);
        assertZoomColumnRow(satellite);
        assertNotEquals("another path for the satellite map", normal.substring(normal.indexOf('/', 8)),
            satellite.substring(satellite.indexOf('/', 8)));
    }

    /** The address's fields stand in the order zoom, column, row: each number in its own. */
    private static void assertZoomColumnRow(String url) {
        int zoom = url.indexOf("=12");
        int column = url.indexOf("=3425");
        int row = url.indexOf("=1672");
        assertTrue(url, zoom >= 0 && zoom < column && column < row);
    }

    @Test
    public void outsideTheLayersZoomRangeNothingIsShown() {
        LoaderConfig layer = addLayer();
        layer.setVisible(true);
        layer.maxZoom = 12;
        mapView.moveCamera(22.5, 113.9, 14);
        assertTrue(layer.visibleTiles.isEmpty());
    }

    @Test
    public void diskCacheKeepsTheLatestRecordOfATile() {
        LoaderConfig layer = addLayer();
        Tile2 tile = new Tile2(835, 448, 10, -1);
        assertEquals(-1, layer.diskCache.read(tile));
        layer.diskCache.write(png(Color.RED), tile);
        layer.diskCache.write(png(Color.GREEN), tile);
        int index = layer.diskCache.read(tile);
        assertEquals(Color.GREEN, layer.memoryCache.entries[index].bitmap.getPixel(0, 0));
        // A record that isn't an image gives no bitmap.
        Tile2 broken = new Tile2(836, 448, 10, -1);
        layer.diskCache.write(new byte[] {1, 2, 3}, broken);
        assertEquals(-1, layer.diskCache.read(broken));
    }

    @Test
    public void memoryCacheReusesTheLeastRecentlyUsedSlot() {
        LruBitmapCache cache = new LruBitmapCache(2, 1);
        int first = cache.putBitmap(png(Color.RED), null, true, "a");
        int second = cache.putBitmap(png(Color.GREEN), null, true, "b");
        // Looking "a" up makes "b" the least recently used.
        assertEquals(first, cache.indexOfKey("a"));
        assertEquals(second, cache.putBitmap(png(Color.BLUE), null, true, "c"));
        assertEquals(-1, cache.indexOfKey("b"));
        assertEquals(first, cache.indexOfKey("a"));
        assertEquals(Color.BLUE, cache.entries[cache.indexOfKey("c")].bitmap.getPixel(0, 0));
    }

    @Test
    public void tilesOutsideTheGridAreInvalid() {
        assertFalse(new Tile2(1023, 0, 10, -1).invalid);
        assertTrue(new Tile2(1024, 0, 10, -1).invalid);
        assertTrue(new Tile2(-1, 0, 10, -1).invalid);
    }
}
