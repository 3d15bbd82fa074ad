package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.MotionEvent;

import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import map.CameraUpdateRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapOverlaysTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MapView mapView = new MapView(context, 512, 512);
    private final MapDelegateImp map = new MapDelegateImp(mapView);

    private Bitmap draw(CircleManager circles) {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        OverlayView layer = new OverlayView(context, map);
        layer.overlays.addAll(circles.overlays);
        layer.drawOverlays(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void aCircleIsDrawnAroundItsCentreWithItsGroundRadius() {
        mapView.moveCamera(22.5, 113.9, 15);
        CircleManager circles = new CircleManager(map);
        circles.addCircle(new CircleOptions().center(new LatLng(22.5, 113.9)).radius(200)
            .fillColor(Color.BLUE).strokeColor(Color.RED).strokeWidth(4f));
        Bitmap bitmap = draw(circles);

        assertEquals(Color.BLUE, bitmap.getPixel(256, 256));
        // At zoom 15 a pixel spans about 4.4 m on the ground there, so 200 m are about 45 pixels.
        int ring = ringRadius(bitmap);
        assertTrue("ring at " + ring, ring > 40 && ring < 50);
        assertEquals(0, bitmap.getPixel(256 + 60, 256));

        // One zoom level closer, the same circle is twice as wide.
        mapView.moveCamera(22.5, 113.9, 16);
        int closer = ringRadius(draw(circles));
        assertTrue("ring at " + closer, Math.abs(closer - 2 * ring) <= 3);
    }

    /** Pixels from the centre to the first stroke pixel on the row through the centre. */
    private static int ringRadius(Bitmap bitmap) {
        int x = 256;
        while (x < 511 && bitmap.getPixel(x, 256) != Color.RED) {
            x++;
        }
        return x - 256;
    }

    @Test
    public void circlesAreKeptInZIndexOrderAndRemovedById() {
        CircleManager circles = new CircleManager(map);
        CircleDelegate top = circles.addCircle(new CircleOptions().center(new LatLng(22.5, 113.9)).radius(10).zIndex(5f));
        CircleDelegate bottom = circles.addCircle(new CircleOptions().center(new LatLng(22.5, 113.9)).radius(10).zIndex(1f));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertEquals(bottom, circles.overlays.get(0));
        assertEquals(top, circles.overlays.get(1));
        assertTrue(circles.removeById(top.getId()));
        assertEquals(1, circles.overlays.size());
    }

    @Test
    public void zoomButtonsZoomTheMapAndShowTheLimit() {
        mapView.moveCamera(22.5, 113.9, SessionValues.maxZoom - 1);
        ZoomView zoom = new ZoomView(context, map.getProjection(), map);
        zoom.zoomInButton.performClick();
        assertEquals(SessionValues.maxZoom, map.getZoomLevel(), 0f);
        assertEquals(zoom.maxZoomBitmap, ((BitmapDrawable) zoom.zoomInButton.getDrawable()).getBitmap());
        zoom.zoomOutButton.performClick();
        zoom.zoomOutButton.performClick();
        assertEquals(SessionValues.maxZoom - 2, map.getZoomLevel(), 0f);
        assertEquals(zoom.zoomInBitmap, ((BitmapDrawable) zoom.zoomInButton.getDrawable()).getBitmap());

        // A tap (down, then up) zooms through a camera message; at the top level it is ignored.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(zoom);
        zoom.zoomInButton.dispatchTouchEvent(down);
        zoom.zoomInButton.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one step a tap", SessionValues.maxZoom - 1, map.getZoomLevel(), 0f);
        mapView.moveCamera(22.5, 113.9, SessionValues.maxZoom);
        zoom.zoomInButton.dispatchTouchEvent(down);
        zoom.zoomInButton.dispatchTouchEvent(up);
        assertEquals(SessionValues.maxZoom, map.getZoomLevel(), 0f);
    }

    @Test
    public void markersAreDrawnAtTheirPlaceAndFoundByATap() {
        mapView.moveCamera(22.5, 113.9, 15);
        MapView2 layerMap = new MapView2(mapView);
        MarkerOverlayView markers = new MarkerOverlayView(context, layerMap);
        Bitmap pin = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        pin.eraseColor(Color.GREEN);
        OverlayItem office = new OverlayItem(new MarkerOptions().position(new LatLng(22.5, 113.9))
            .icon(BitmapDescriptorFactory.fromBitmap(pin)).anchor(0.5f, 1f).title("Office"), layerMap);
        OverlayItem east = new OverlayItem(new MarkerOptions().position(new LatLng(22.5, 113.901))
            .icon(BitmapDescriptorFactory.fromBitmap(pin)), layerMap);
        markers.bringToFront(office);
        markers.bringToFront(east);

        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Marker marker : markers.overlays) {
            marker.draw(canvas);
        }
        // Anchored at its bottom centre, the office pin stands above the centre of the map.
        assertEquals(Color.GREEN, bitmap.getPixel(256, 240));
        assertEquals(0, bitmap.getPixel(256, 260));
        assertEquals(new android.graphics.Rect(246, 226, 266, 256), office.getBounds());

        assertTrue(markers.hitTest(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 256, 240, 0)));
        assertEquals(office, markers.selectedOverlay);
        markers.showInfoWindow(office);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(office, layerMap.selectedItem);
        markers.bringToFront(office);
        assertEquals(null, layerMap.selectedItem);
        assertEquals(office, markers.overlays.get(1));
    }

    @Test
    public void childViewsSitAtTheirPlaceAndTheLocationButtonCentresTheFix() {
        mapView.moveCamera(22.5, 113.9, 15);
        MapOverlayLayout layout = new MapOverlayLayout(context, map);
        View label = new View(context);
        layout.addView(label, new MapOverlayLayout.MapLayoutParams(40, 20, new LatLng(22.5, 113.9), 0, 10,
            Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        LocationButton button = new LocationButton(context, map);
        layout.addView(button);
        layout.measure(View.MeasureSpec.makeMeasureSpec(512, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(512, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 512, 512);
        // Centred above the place's screen point (256, 256), 10 pixels lower.
        assertEquals(new android.graphics.Rect(236, 246, 276, 266),
            new android.graphics.Rect(label.getLeft(), label.getTop(), label.getRight(), label.getBottom()));

        Location fix = new Location("gps");
        fix.setLatitude(22.51);
        fix.setLongitude(113.95);
        map.updateLocation(fix);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        button.button.dispatchTouchEvent(down);
        button.button.dispatchTouchEvent(up);
        assertEquals(22.5, map.getCameraPosition().target.latitude, 1e-4);
        button.locating = true;
        button.button.dispatchTouchEvent(down);
        button.button.dispatchTouchEvent(up);
        assertEquals(22.51, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(113.95, map.getCameraPosition().target.longitude, 1e-4);
    }

    @Test
    public void aMapFragmentShowsTheMapItsOptionsDescribeAndKeepsItsCamera() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AMapOptions options = new AMapOptions().zoomControlsEnabled(false).compassEnabled(true)
            .camera(new CameraPosition(new LatLng(22.5, 113.9), 12f, 0f, 0f));
        MapFragmentDelegate fragment = new MapFragmentDelegate();
        fragment.init(activity, options);
        View view = fragment.onCreateView(LayoutInflater.from(activity), null);
        MapViewImpl shown = (MapViewImpl) fragment.getMap();
        assertEquals(shown.view, view);
        assertEquals(22.5, shown.getCameraPosition().target.latitude, 1e-4);
        assertEquals(12f, shown.getCameraPosition().zoom, 0f);
        UiSettingsDelegateImpl ui = (UiSettingsDelegateImpl) shown.getUiSettingsParams().delegate;
        assertFalse(ui.zoomControlsEnabled);
        assertTrue(ui.compassEnabled);

        shown.moveCamera(new CameraMessage(newPosition(new LatLng(22.6, 114.0), 14f), 6));
        Bundle state = new Bundle();
        fragment.onSaveInstanceState(state);
        MapFragmentDelegate restored = new MapFragmentDelegate();
        restored.onCreateView(LayoutInflater.from(activity), state);
        assertEquals(22.6, ((MapViewImpl) restored.getMap()).getCameraPosition().target.latitude, 1e-4);
        assertEquals(14f, ((MapViewImpl) restored.getMap()).getCameraPosition().zoom, 0f);
    }

    @Test
    public void aCompassReadingTurnsTheCameraAndTheIcon() throws Exception {
        mapView.moveCamera(22.5, 113.9, 15);
        java.util.List<Float> iconAngles = new java.util.ArrayList<>();
        com.amap.api.interfaces.IMarker icon = (com.amap.api.interfaces.IMarker) java.lang.reflect.Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {com.amap.api.interfaces.IMarker.class}, (proxy, method, args) -> {
                if (method.getName().equals("setRotateAngle")) {
                    iconAngles.add((Float) args[0]);
                }
                return null;
            });
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(3));
        CompassListener compass = new CompassListener(context, map);
        compass.listener = new app.maps.parcel.GroundOverlayDelegate(icon);
        compass.onSensorChanged(org.robolectric.shadows.SensorEventBuilder.newBuilder()
            .setSensor(compass.orientationSensor).setValues(new float[] {45f, 0f, 0f}).build());
        assertEquals(45f, map.getCameraPosition().bearing, 0f);
        assertEquals(22.5, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(java.util.Collections.singletonList(-45f), iconAngles);
    }

    private static MotionEvent touch(long time, int action, float... xs) {
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 300;
        }
        return MotionEvent.obtain(0, time, action, xs.length, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPinchZoomsTheMapView() {
        MapViewImpl shown = new MapViewImpl(context);
        shown.getMapView().moveCamera(22.5, 113.9, 10);
        MultiTouchZoomHelper.ZoomTouchHandler pinch = new MultiTouchZoomHelper.ZoomTouchHandler();
        pinch.target = shown;
        int width = shown.view.getWidth();
        int height = shown.view.getHeight();
        pinch.handleTouch(touch(0, MotionEvent.ACTION_DOWN, 100), width, height);
        assertTrue(pinch.handleTouch(touch(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200), width, height));
        assertTrue(pinch.handleTouch(touch(60, MotionEvent.ACTION_MOVE, 50, 250), width, height));
        assertEquals("fingers twice as far apart: one level in", 11f, shown.getCameraPosition().zoom, 1e-3);
        assertEquals(22.5, shown.getCameraPosition().target.latitude, 1e-3);
    }

    @Test
    public void aZoomStepAnimatesTheScaleAndEndsAtItsZoom() {
        MapViewImpl shown = new MapViewImpl(context);
        shown.getMapView().moveCamera(22.5, 113.9, 10);
        java.util.List<String> told = new java.util.ArrayList<>();
        ZoomAnimation step = new ZoomAnimation(shown, new MapController.ZoomListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {
                told.add("start");
            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                told.add("end at " + shown.getCameraPosition().zoom);
            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {
            }
        }, 160);
        step.targetScale = 2f;
        step.startZoom(2f, 256, 256, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the ticks wait on the looper's clock, not on a sleeping main thread", java.util.Arrays.asList("start"), told);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(java.util.Arrays.asList("start", "end at 11.0"), told);
        assertTrue("the scale grew while it ran", shown.zoomScale > 1f);
        assertEquals(1f, shown.core.state.scale, 0f);
    }

    private static Location fix(double latitude, double longitude, float accuracy) {
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        return fix;
    }

    @Test
    public void theMyLocationMarkerAndCircleFollowTheFixes() {
        mapView.moveCamera(0, 0, 15);
        LocationFollower follower = new LocationFollower(context, map);
        follower.updateLocation(fix(22.5, 113.9, 50));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(22.5, follower.marker.delegate.getPosition().latitude, 1e-9);
        assertEquals(new LatLng(22.5, 113.9), follower.circle.center);
        assertEquals(50, follower.circle.radius, 0);
        assertTrue(follower.circle.visible && follower.marker.delegate.isVisible());
        assertEquals("the camera goes to the first fix", 22.5, map.getCameraPosition().target.latitude, 1e-4);

        follower.updateLocation(fix(22.51, 113.91, 20));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals(new LatLng(22.51, 113.91), follower.marker.delegate.getPosition());
        assertEquals(new LatLng(22.51, 113.91), follower.circle.center);
        assertEquals(20, follower.circle.radius, 0);
    }

    private static CameraUpdateRequest newPosition(LatLng target, float zoom) {
        CameraUpdateRequest request = new DefaultRequest();
        request.updateType = CameraUpdateRequest.UpdateType.newCameraPosition;
        request.cameraPosition = new CameraPosition(target, zoom, 0f, 0f);
        return request;
    }
}
