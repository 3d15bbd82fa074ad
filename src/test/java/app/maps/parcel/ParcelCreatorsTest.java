/*
 * Checks that the Parcelable creators rebuild map models from the bytes the models themselves
 * write. Each case builds a model with chosen values, sends it through roundTrip with the matching
 * creator, and compares a selection of fields on the copy. A PNG written to the temporary folder
 * is also loaded by path through BitmapDescriptorLoader. All cases share one test method, so the
 * first failing assertion skips every case after it.
 */
package app.maps.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.GroundOverlayOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.maps2d.model.PolylineOptions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {
    /**
     * JUnit gives each test a fresh directory and deletes it afterwards; only the PNG case writes
     * to it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the model with flags 0, rewinds, and lets the creator read from the same parcel.
     * Without setDataPosition(0) the creator would start reading at the end of the written data.
     * The parcel is recycled only after the object is built, because the creator reads from it.
     */
    private static Object roundTrip(Parcelable model, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Object back = creator.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    @Test
    public void eachModelReadsBackWhatItWrote() throws Exception {
        LatLng point = new LatLng(39.9, 116.4);
        // LatLng is compared with equals, so both coordinates must survive exactly.
        LatLng latLng = (LatLng) roundTrip(point, new LatLngCreator());
        assertEquals(point, latLng);

        // The setters get different values from each other, so a field read back into the wrong
        // slot shows up as a mismatch.
        CircleOptions circle = (CircleOptions) roundTrip(new CircleOptions().center(point).radius(250)
            .strokeWidth(4f).strokeColor(0xff0000ff).fillColor(0x4400ff00).zIndex(2f).visible(false),
            new CircleOptionsCreator());
        assertEquals(point, circle.getCenter());
        // A delta of 0 requires the radius to come back exactly, not just approximately.
        assertEquals(250, circle.getRadius(), 0);
        assertEquals(0xff0000ff, circle.getStrokeColor());
        assertEquals(0x4400ff00, circle.getFillColor());
        assertEquals(2f, circle.getZIndex(), 0f);
        assertFalse(circle.isVisible());

        LatLng other = new LatLng(40.0, 116.5);
        // Geodesic true and dotted line false are opposite flags, so two swapped booleans would
        // fail.
        PolylineOptions line = (PolylineOptions) roundTrip(new PolylineOptions().add(point, other).width(6f)
            .color(7).zIndex(1f).visible(true).geodesic(true).setDottedLine(false), new PolylineOptionsCreator());
        assertEquals(2, line.getPoints().size());
        assertEquals(other, line.getPoints().get(1));
        assertEquals(6f, line.getWidth(), 0f);
        assertEquals(7, line.getColor());
        assertTrue(line.isGeodesic());
        assertFalse(line.isDottedLine());

        // The ring ends on its first point again; a size of 3 shows that the repeated point is
        // kept.
        PolygonOptions polygon = (PolygonOptions) roundTrip(new PolygonOptions().add(point, other, point)
            .strokeWidth(2f).strokeColor(5).fillColor(6).zIndex(4f).visible(false), new PolygonOptionsCreator());
        assertEquals(3, polygon.getPoints().size());
        assertEquals(5, polygon.getStrokeColor());
        assertEquals(6, polygon.getFillColor());
        assertFalse(polygon.isVisible());

        MyLocationStyle style = (MyLocationStyle) roundTrip(new MyLocationStyle().anchor(0.5f, 1f)
            .radiusFillColor(9).strokeColor(10).strokeWidth(1.5f), new MyLocationStyleCreator());
        assertEquals(9, style.getRadiusFillColor());
        assertEquals(10, style.getStrokeColor());
        assertEquals(1.5f, style.getStrokeWidth(), 0f);

        // position takes the point, a width of 100 and a height of 50; the checks cover the width
        // and the second anchor value, 0.9.
        GroundOverlayOptions ground = (GroundOverlayOptions) roundTrip(new GroundOverlayOptions()
            .position(point, 100f, 50f).bearing(30f).zIndex(2f).transparency(0.5f).anchor(0.1f, 0.9f),
            new GroundOverlayOptionsCreator());
        assertEquals(point, ground.getLocation());
        assertEquals(100f, ground.getWidth(), 0f);
        assertEquals(30f, ground.getBearing(), 0f);
        assertEquals(0.5f, ground.getTransparency(), 0f);
        assertEquals(0.9f, ground.getAnchorV(), 0f);

        // A 12 by 8 bitmap has unequal sides, so swapped width and height would be caught.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888));
        BitmapDescriptor iconBack = (BitmapDescriptor) roundTrip(icon, new BitmapDescriptorCreator());
        assertEquals(12, iconBack.getWidth());
        assertEquals(8, iconBack.getHeight());

        // Of align(1, 2), only the second value, 2, is checked.
        com.amap.api.maps2d.model.TextOptions text = (com.amap.api.maps2d.model.TextOptions) roundTrip(
            new com.amap.api.maps2d.model.TextOptions().position(point).text("here").rotate(15f).align(1, 2)
                .backgroundColor(3).fontColor(4).fontSize(20).zIndex(5f).visible(true), new TextOptionsCreator());
        assertEquals(point, text.getPosition());
        assertEquals("here", text.getText());
        assertEquals(15f, text.getRotate(), 0f);
        assertEquals(2, text.getAlignY());
        assertEquals(4, text.getFontColor());
        assertEquals(20, text.getFontSize());
        assertEquals(5f, text.getZIndex(), 0f);

        com.amap.api.maps2d.model.LatLngBounds bounds = new com.amap.api.maps2d.model.LatLngBounds(point, other);
        assertEquals(bounds, roundTrip(bounds, new LatLngBoundsCreator()));
        // The corners alternate between the two points, so reading the second corner back as other
        // shows that their order is kept.
        com.amap.api.maps2d.model.VisibleRegion region = new com.amap.api.maps2d.model.VisibleRegion(
            point, other, point, other, bounds);
        com.amap.api.maps2d.model.VisibleRegion regionBack =
            (com.amap.api.maps2d.model.VisibleRegion) roundTrip(region, new VisibleRegionCreator());
        assertEquals(other, regionBack.nearRight);
        assertEquals(bounds, regionBack.latLngBounds);

        // PNG is lossless, so the quality argument of 100 does not change the pixels; only the
        // width is checked after loading.
        File png = folder.newFile("icon.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapDescriptor loaded = BitmapDescriptorLoader.loadBitmapDescriptor(png.getPath());
        assertEquals(12, loaded.getWidth());

        // The tile bytes are compared by content with assertArrayEquals, not by reference.
        byte[] data = {1, 2, 3};
        com.amap.api.maps2d.model.Tile tile = (com.amap.api.maps2d.model.Tile) roundTrip(
            new com.amap.api.maps2d.model.Tile(256, 256, data), new TileCreator());
        assertArrayEquals(data, tile.data);

        com.amap.api.maps2d.model.TileOverlayOptions tiles = (com.amap.api.maps2d.model.TileOverlayOptions) roundTrip(
            new com.amap.api.maps2d.model.TileOverlayOptions().zIndex(7f).visible(false).memCacheSize(123)
                .diskCacheSize(20).diskCacheDir("/tiles").memoryCacheEnabled(false).diskCacheEnabled(true),
            new TileOverlayOptionsCreator());
        // Visible false, memory cache false and disk cache true mix the flags, so a read that
        // swaps any two of them fails.
        assertFalse(tiles.isVisible());
        assertEquals(7f, tiles.getZIndex(), 0f);
        // The memory cache size comes back as given, 123. The disk size below is scaled twice: 20
        // becomes 20480 on write, then 20480 × 1024 = 20971520 on read.
        assertEquals(123, tiles.getMemCacheSize());
        // map2d 6.0.0 writes the size it already scaled (20 KB as 20480), and the creator scales it.
        assertEquals(20480 * 1024, tiles.getDiskCacheSize());
        assertEquals("/tiles", tiles.getDiskCacheDir());
        assertFalse(tiles.getMemoryCacheEnabled());
        assertTrue(tiles.getDiskCacheEnabled());
    }
}
