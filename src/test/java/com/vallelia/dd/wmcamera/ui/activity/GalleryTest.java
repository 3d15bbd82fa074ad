/*
 * Drives the gallery path end to end: the camera screen's gallery button starts the picture
 * selector, and the test answers in place of the user by calling the selector config's result
 * listener with a blue PNG it writes itself. The editor activity is built from the next intent the
 * main activity started, and is then saved and polled until it finishes. The decoded result must
 * be mostly pure blue plus some pure white. Native graphics mode is set so bitmaps carry real
 * pixels for `compress`, `decodeFile` and `getPixel`.
 */
package com.vallelia.dd.wmcamera.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.shffwljskoz.xinkongapp.R;
import com.vallelia.dd.wmcamera.Device;
import com.vallelia.dd.wmcamera.MainActivity;
import com.vallelia.dd.wmcamera.MediaScannerShadow;
import com.vallelia.dd.wmcamera.ui.fragment.TakePhotoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import timeview.GlideImageEngine;

/** A gallery picture gets the watermark and is saved as a new picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaScannerShadow.class)
public class GalleryTest {

    @Test
    public void aChosenPictureIsSavedWithTheWatermarkDrawnOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.grantAll(app);
        Device.addCameras(app);
        Device.freshStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TakePhotoFragment camera = (TakePhotoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);

        // Advances one second of looper time so work the camera screen posted at start has run
        // before the gallery button is clicked.
        Device.idleFor(Duration.ofSeconds(1));
        camera.binding.ivGallery.performClick();
        Intent selector = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), selector.getComponent().getClassName());
        // The selector activity is never built; its shared config singleton holds the image engine
        // and the result listener the click installed, and both are used from here.
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        assertSame(GlideImageEngine.InstanceHolder.INSTANCE, config.imageEngine);

        // A 480x640 picture written as lossless PNG keeps every decoded pixel exactly
        // `Color.BLUE`, which matters because `count` compares colours by equality.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "blue.png");
        picture.getParentFile().mkdirs();
        Bitmap blue = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia chosen = LocalMedia.generateLocalMedia(app, picture.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(chosen);
        // Stands in for the user's choice; the listener is expected to start the editor, whose
        // intent is read next.
        config.onResultCallListener.onResult(result);

        Intent edit = shadowOf(main).getNextStartedActivity();
        PictureEditActivity editor = Robolectric.buildActivity(PictureEditActivity.class, edit).setup().get();
        Device.idleFor(Duration.ofMillis(200));
        // The editor must already hold a watermark view in its sticker frame before saving.
        assertNotNull(editor.binding.rlSticker.getChildAt(0));
        editor.binding.tvSave.performClick();
        // Saving may finish off the main thread, so each of at most 40 rounds sleeps 50 ms of real
        // time and then runs 50 ms of looper time, about 2 s in all.
        for (int i = 0; i < 40 && !editor.isFinishing(); i++) {
            Thread.sleep(50);
            Device.idleFor(Duration.ofMillis(50));
        }
        assertTrue(editor.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(editor.getSavedPath());
        // For the 480x640 input this needs more than 76800 of 307200 pixels blue; the threshold
        // uses the saved bitmap's own size.
        assertTrue("the picture is in it", count(saved, Color.BLUE) > saved.getWidth() * saved.getHeight() / 4);
        assertTrue("and the watermark's text", count(saved, Color.WHITE) > 0);
    }

    /**
     * Exact ARGB match per pixel, so blended or antialiased edge pixels are not counted; a bitmap
     * of size zero gives 0.
     */
    private static int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    found++;
                }
            }
        }
        return found;
    }
}
