package com.vallelia.dd.wmcamera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;

import com.vallelia.dd.wmcamera.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the app under Robolectric from its launcher, SplashActivity,
 * on to each screen it opens, and writes a PNG of every screen into target/screens.
 * Run with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final File screens = new File("target/screens");
    private int screenCount;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        addCameras(app);
        screens.mkdirs();
        System.out.println("screens: " + screens.getAbsolutePath());

        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int step = 0; step < 4 && activity != null; step++) {
            idleFor(Duration.ofMillis(500));
            save(activity);
            idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                save(activity);
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    /** The device's cameras: one on the back, one in front. */
    static void addCameras(Application app) {
        CameraManager manager = (CameraManager) app.getSystemService(android.content.Context.CAMERA_SERVICE);
        int[] facings = {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT};
        for (int i = 0; i < facings.length; i++) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facings[i]);
            shadowOf(manager).addCamera(String.valueOf(i), characteristics);
        }
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++screenCount, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getName());
    }
}
