package com.vallelia.dd.wmcamera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Size;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import timeview.StoragePaths;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Future;

/** The device the app runs on under Robolectric: its cameras, permissions and clock. */
public final class Device {

    private Device() {
    }

    public static void grant(Application app, String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    public static void grantAll(Application app) {
        grant(app, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The HAL format of JPEG output, as a stream configuration map holds it. */
    private static final int HAL_PIXEL_FORMAT_BLOB = 0x21;

    /** The device's cameras: one on the back, one in front. */
    public static void addCameras(Application app) {
        CameraManager manager = (CameraManager) app.getSystemService(android.content.Context.CAMERA_SERVICE);
        int[] facings = {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT};
        for (int i = 0; i < facings.length; i++) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            ShadowCameraCharacteristics shadow = shadowOf(characteristics);
            shadow.set(CameraCharacteristics.LENS_FACING, facings[i]);
            shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
            shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, i == 0);
            shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
            shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                    new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
            shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                    .addOutputSize(ImageFormat.PRIVATE, new Size(1440, 1080))
                    .addOutputSize(ImageFormat.PRIVATE, new Size(960, 720))
                    .addOutputSize(ImageFormat.PRIVATE, new Size(640, 480))
                    .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480))
                    .addOutputSize(ImageFormat.YUV_420_888, new Size(1440, 1080))
                    .addOutputSize(HAL_PIXEL_FORMAT_BLOB, new Size(1440, 1080))
                    .build());
            shadowOf(manager).addCamera(String.valueOf(i), characteristics);
        }
    }

    /**
     * Points the gallery folder at this test's external storage: the app computes it once per
     * process, and Robolectric gives each test a storage folder of its own.
     */
    public static void freshStorage() {
        File old = new File(StoragePaths.galleryPath);
        StoragePaths.galleryPath = new File(new File(Environment.getExternalStorageDirectory(),
                old.getParentFile().getName()), old.getName()).getPath() + File.separator;
    }

    /** A GPS fix at the given place, which the location manager then reports. */
    public static void placeAt(Application app, double lon, double lat) {
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lon);
        fix.setLatitude(lat);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    public static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets background work run for about a second of real time while the main looper runs. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets background work (such as CameraX starting) finish while the main looper runs. */
    public static void waitFor(Future<?> future) throws InterruptedException {
        for (int i = 0; i < 200 && (future == null || !future.isDone()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's classes that read the wall clock across a stay in the background: instrumented
     * (@Config(instrumentedPackages)), they read the looper's clock, which idleFor moves on.
     */
    public static final String CLOCKED = "com.vallelia.dd.wmcamera.ProcessLifecycleObserver";

    /**
     * Starts the manifest's androidx.startup provider, as Android does before the first activity:
     * ProcessLifecycleOwner then follows the app's activities into the background and back.
     */
    public static void startProcessLifecycle() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.shffwljskoz.xinkongapp.androidx-startup");
    }

    /** Sends the app, showing this activity, to the background for the given time and brings it back. */
    public static void away(ActivityController<?> shown, Duration duration) {
        shown.pause().stop();
        idleFor(duration);
        shown.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
