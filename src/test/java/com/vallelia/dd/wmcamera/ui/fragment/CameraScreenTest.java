package com.vallelia.dd.wmcamera.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.camera.core.CameraSelector;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.UtilsTransActivity4MainProcess;
import com.shffwljskoz.xinkongapp.R;
import com.vallelia.dd.wmcamera.Device;
import com.vallelia.dd.wmcamera.MainActivity;
import com.vallelia.dd.wmcamera.MediaScannerShadow;
import com.vallelia.dd.wmcamera.ui.activity.SavePicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import store.StickerBeanStore;
import timeview.ByteArrayBinder;
import timeview.StoragePaths;

/** The main camera screen: preview, lens, ratio, flash, permission prompts and the shutter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaScannerShadow.class)
public class CameraScreenTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Device.addCameras(app);
        Device.freshStorage();
    }

    private TakePhotoFragment openCameraScreen() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TakePhotoFragment fragment =
                (TakePhotoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        Device.waitFor(fragment.getCameraProviderFuture());
        Device.idleFor(Duration.ofMillis(100));
        return fragment;
    }

    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previewBindsTheBackCameraAndTheLensButtonSwitchesIt() throws Exception {
        Device.grantAll(app);
        TakePhotoFragment fragment = openCameraScreen();
        assertNotNull(fragment.getCamera());
        assertEquals(Integer.valueOf(CameraSelector.LENS_FACING_BACK), fragment.getCameraSelector().getLensFacing());

        fragment.binding.ivTurnOver.performClick();
        Device.idleFor(Duration.ofMillis(100));
        assertEquals(Integer.valueOf(CameraSelector.LENS_FACING_FRONT), fragment.getCameraSelector().getLensFacing());
    }

    @Test
    public void ratioButtonCyclesTheRatiosWithTheirIcons() throws Exception {
        Device.grantAll(app);
        TakePhotoFragment fragment = openCameraScreen();
        String[] ratios = {"1:1", "9:16", "3:4", "1:1"};
        int[] icons = {R.drawable.icon_1_1, R.drawable.icon_16_9, R.drawable.icon_3_4, R.drawable.icon_1_1};
        for (int i = 0; i < ratios.length; i++) {
            fragment.binding.ivChangeRatio.performClick();
            Device.idleFor(Duration.ofMillis(1100));
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) fragment.binding.layoutPreview.getLayoutParams();
            assertEquals(ratios[i], params.dimensionRatio);
            assertEquals(icons[i], iconOf(fragment.binding.ivChangeRatio));
        }
    }

    @Test
    public void flashSwitchesTheTorchOnTheBackLensOnly() throws Exception {
        Device.grantAll(app);
        TakePhotoFragment fragment = openCameraScreen();
        fragment.binding.ivFlash.performClick();
        Device.idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.icon_flash_on, iconOf(fragment.binding.ivFlash));

        fragment.binding.ivTurnOver.performClick();
        Device.idleFor(Duration.ofMillis(1100));
        fragment.binding.ivFlash.setImageResource(R.drawable.icon_flash_off);
        fragment.binding.ivFlash.performClick();
        Device.idleFor(Duration.ofMillis(100));
        assertEquals("the front lens has no torch", R.drawable.icon_flash_off, iconOf(fragment.binding.ivFlash));
    }

    @Test
    public void cameraPromptComesAfterTwoSecondsAndADenialIsRemembered() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TakePhotoFragment fragment =
                (TakePhotoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNull(shadowOf(app).getLatestPopupWindow());
        Thread.sleep(2500);
        Device.idleFor(Duration.ofMillis(100));
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing());

        tip.getContentView().findViewById(R.id.btn_agree).performClick();
        Intent request = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        Activity asking = Robolectric.buildActivity(UtilsTransActivity4MainProcess.class, request).setup().get();
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_DENIED});
        Device.idleFor(Duration.ofMillis(100));

        assertTrue(StickerBeanStore.INSTANCE.isRejectCamera());
        assertFalse(tip.isShowing());
        assertNull(fragment.getCamera());
    }

    @Test
    public void shutterSavesThePhotoWithItsWatermarkAndSharesIt() throws Exception {
        Device.grantAll(app);
        TakePhotoFragment fragment = openCameraScreen();
        View window = fragment.requireActivity().findViewById(android.R.id.content);
        Intent saveIntent = null;
        for (String ratio : new String[] {"3:4", "1:1", "9:16"}) {
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) fragment.binding.layoutPreview.getLayoutParams();
            assertEquals(ratio, params.dimensionRatio);
            assertEquals("the camera screen fills the window", window.getHeight(), fragment.binding.getRoot().getHeight());
            fragment.binding.ivTakePhoto.performClick();
            assertFalse("no second shot while saving", fragment.binding.ivTakePhoto.isEnabled());
            Device.idleFor(Duration.ofMillis(500));
            saveIntent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
            assertEquals(SavePicActivity.class.getName(), saveIntent.getComponent().getClassName());
            byte[] png = ((ByteArrayBinder) saveIntent.getExtras().getBinder(SaveBitmapConsumer.Companion.bitmapKey())).bytes;
            Bitmap photo = BitmapFactory.decodeByteArray(png, 0, png.length);
            View preview = fragment.binding.rlSticker;
            assertEquals(ratio, preview.getWidth(), photo.getWidth());
            assertEquals(ratio, preview.getHeight(), photo.getHeight());
            assertTrue(ratio + ": the watermark's text is in the photo", hasLightPixel(photo));
            int[] shutter = new int[2];
            int[] origin = new int[2];
            fragment.binding.ivTakePhoto.getLocationInWindow(shutter);
            preview.getLocationInWindow(origin);
            int x = shutter[0] + fragment.binding.ivTakePhoto.getWidth() / 2 - origin[0];
            int y = shutter[1] + fragment.binding.ivTakePhoto.getHeight() / 2 - origin[1];
            if (y < photo.getHeight()) {
                assertEquals(ratio + ": nothing of the shutter button", 0, photo.getPixel(x, y));
            }
            Device.idleFor(Duration.ofMillis(2100));
            fragment.binding.ivChangeRatio.performClick();
            Device.idleFor(Duration.ofMillis(1100));
        }

        SavePicActivity save = Robolectric.buildActivity(SavePicActivity.class, saveIntent).setup().get();
        save.binding.titleBar.ivRight.performClick();
        for (int i = 0; i < 40 && save.getSavedPath() == null; i++) {
            Thread.sleep(50);
            Device.idleFor(Duration.ofMillis(50));
        }
        File saved = new File(save.getSavedPath());
        assertEquals(new File(StoragePaths.galleryPath), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertTrue("the watermark's text is in the picture", hasLightPixel(picture));

        Intent share = shadowOf(save).getNextStartedActivity();
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith(saved.getName()));
        assertNotEquals(0, sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        SavePicActivity saveOnly = Robolectric.buildActivity(SavePicActivity.class, saveIntent).setup().get();
        saveOnly.binding.tvSave.performClick();
        for (int i = 0; i < 40 && !saveOnly.isFinishing(); i++) {
            Thread.sleep(50);
            Device.idleFor(Duration.ofMillis(50));
        }
        assertTrue(saveOnly.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(new File(saveOnly.getSavedPath()).isFile());
    }

    private static boolean hasLightPixel(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200) {
                    return true;
                }
            }
        }
        return false;
    }
}
