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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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

    /**
     * A picture of the given size: blue, with a red strip down each side and a green one along
     * the top and the bottom, so that a cut-off part is missed.
     */
    private static File picture(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, width / 10f, height, paint);
        canvas.drawRect(width - width / 10f, 0, width, height, paint);
        paint.setColor(Color.GREEN);
        canvas.drawRect(width / 10f, 0, width - width / 10f, height / 10f, paint);
        canvas.drawRect(width / 10f, height - height / 10f, width - width / 10f, height, paint);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aChosenPictureIsSavedWholeInItsShapeWithTheWatermarkDrawnOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.grantAll(app);
        Device.addCameras(app);
        Device.freshStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TakePhotoFragment camera = (TakePhotoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        for (File picture : new File[] {picture("tall.png", 600, 800), picture("wide.png", 1000, 500)}) {
            Device.idleFor(Duration.ofSeconds(1));
            camera.binding.ivGallery.performClick();
            Intent selector = shadowOf(main).getNextStartedActivity();
            assertEquals(PictureSelectorSupporterActivity.class.getName(), selector.getComponent().getClassName());
            SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
            assertSame(GlideImageEngine.InstanceHolder.INSTANCE, config.imageEngine);
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(LocalMedia.generateLocalMedia(app, picture.getPath()));
            config.onResultCallListener.onResult(result);

            Intent edit = shadowOf(main).getNextStartedActivity();
            PictureEditActivity editor = Robolectric.buildActivity(PictureEditActivity.class, edit).setup().get();
            Device.idleFor(Duration.ofMillis(200));
            assertNotNull(editor.binding.rlSticker.getChildAt(0));
            editor.binding.tvSave.performClick();
            for (int i = 0; i < 40 && !editor.isFinishing(); i++) {
                Thread.sleep(50);
                Device.idleFor(Duration.ofMillis(50));
            }
            assertTrue(editor.isFinishing());
            assertNotNull(ShadowToast.getTextOfLatestToast());
            Bitmap chosen = BitmapFactory.decodeFile(picture.getPath());
            Bitmap saved = BitmapFactory.decodeFile(editor.getSavedPath());
            String name = picture.getName() + " saved " + saved.getWidth() + "x" + saved.getHeight();
            assertEquals(name, (double) chosen.getWidth() / chosen.getHeight(),
                    (double) saved.getWidth() / saved.getHeight(), 0.02);
            int w = saved.getWidth();
            int h = saved.getHeight();
            assertEquals(name, Color.RED, saved.getPixel(1, h / 2));
            assertEquals(name, Color.RED, saved.getPixel(w - 2, h / 2));
            assertEquals(name, Color.GREEN, saved.getPixel(w / 2, 1));
            assertEquals(name, Color.BLUE, saved.getPixel(w / 2, h / 5));
            assertTrue(name + ": the watermark's text", count(saved, Color.WHITE) > 0);
        }
    }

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
