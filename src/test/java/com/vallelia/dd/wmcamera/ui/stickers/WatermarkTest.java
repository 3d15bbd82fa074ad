package com.vallelia.dd.wmcamera.ui.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shffwljskoz.xinkongapp.R;
import com.blankj.utilcode.util.TimeUtils;
import com.vallelia.dd.wmcamera.Device;
import com.vallelia.dd.wmcamera.bean.EditWmBean;
import com.vallelia.dd.wmcamera.MainActivity;
import com.vallelia.dd.wmcamera.orm.bo.location.LocationBO;
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO;
import com.vallelia.dd.wmcamera.ui.fragment.TakePhotoFragment;
import com.vallelia.dd.wmcamera.widget.stickers.StickerView;
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker2;
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker27;
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stickertype.StickerType;
import store.StickerBeanStore;

/** Watermarks: the chooser, the last one coming back, turning, dragging and their fields. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Device.grantAll(app);
        Device.addCameras(app);
    }

    private TakePhotoFragment openCameraScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.idleFor(Duration.ofMillis(100));
        return (TakePhotoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void choosingAWatermarkShowsItAndItComesBackOnTheNextStart() {
        TakePhotoFragment fragment = openCameraScreen();
        fragment.binding.ivWatermark.performClick();
        Device.idleFor(Duration.ofMillis(500));
        StickerSelectFragment sheet = (StickerSelectFragment) fragment.getChildFragmentManager()
                .findFragmentByTag(StickerSelectFragment.Companion.getClass().getSimpleName());
        RecyclerView list = sheet.binding.recyclerView;
        assertEquals(StickerType.values().length, list.getAdapter().getItemCount());
        assertEquals(29, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        Device.idleFor(Duration.ofMillis(200));
        assertTrue(fragment.getStickerView() instanceof CustomSticker5);
        assertSame(fragment.getStickerView(), fragment.binding.rlSticker.getChildAt(0));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(5).itemView
                .findViewById(R.id.layout_cover).getVisibility());

        TakePhotoFragment restarted = openCameraScreen();
        assertEquals(StickerType.STICKER_NEW5, StickerBeanStore.INSTANCE.getLastSticker());
        assertTrue(restarted.getStickerView() instanceof CustomSticker5);
    }

    @Test
    public void theWatermarkTurnsWithTheDeviceAndDragsWithinItsFrame() {
        TakePhotoFragment fragment = openCameraScreen();
        Device.idleFor(Duration.ofMillis(100));
        StickerView sticker = fragment.getStickerView();
        fragment.getOrientationListener().onOrientationChanged(270);
        Device.idleFor(Duration.ofMillis(100));
        assertEquals(90f, Math.abs(sticker.getRotation()), 0f);
        fragment.getOrientationListener().onOrientationChanged(0);
        Device.idleFor(Duration.ofMillis(100));
        assertEquals(0f, sticker.getRotation(), 0f);

        ViewGroup frame = fragment.binding.rlSticker;
        frame.layout(0, 0, 600, 800);
        sticker.layout(0, 0, 200, 100);
        sticker.setX(50);
        sticker.setY(50);
        long now = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 150, 0));
        assertEquals(150f, sticker.getX(), 0f);
        assertEquals(100f, sticker.getY(), 0f);
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 2000, 2000, 0));
        assertEquals("kept inside the frame", 400f, sticker.getX(), 0f);
        assertEquals(700f, sticker.getY(), 0f);
    }

    @Test
    public void everyWatermarkShowsThePlaceAndKeepsItsTimeRunning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationBO place = new LocationBO();
        place.setAoiname("Test Plaza");
        WeatherVO weather = new WeatherVO();
        weather.setLocationBO(place);
        for (StickerType type : StickerType.values()) {
            StickerView sticker = (StickerView) type.getClazz().getConstructor(android.content.Context.class)
                    .newInstance(app);
            sticker.setData(weather);
            if (type != StickerType.STICKER_NEW9 && type != StickerType.STICKER_NEW15
                    && type != StickerType.STICKER_NEW19) {
                assertTrue(type + " shows the place", texts(sticker).contains("Test Plaza"));
            }
        }

        CustomSticker2 sticker = new CustomSticker2(app);
        sticker.setData(weather);
        String before = sticker.binding.tvTime.getText().toString();
        Device.idleFor(Duration.ofSeconds(61));
        assertNotEquals(before, sticker.binding.tvTime.getText().toString());
    }

    @Test
    public void aStoredTimeShowsItsOwnWeekday() {
        Application app = RuntimeEnvironment.getApplication();
        long threeDaysAgo = System.currentTimeMillis() - Duration.ofDays(3).toMillis();
        EditWmBean stored = new EditWmBean();
        stored.setAddress("Test Plaza");
        stored.setTime(threeDaysAgo);
        StickerBeanStore.INSTANCE.setStickerBean(stored, CustomSticker27.class.getName());
        CustomSticker27 sticker = new CustomSticker27(app);
        WeatherVO weather = new WeatherVO();
        weather.setLocationBO(new LocationBO());
        sticker.setData(weather);
        assertTrue(sticker.binding.tvDate.getText().toString().endsWith(TimeUtils.getChineseWeek(threeDaysAgo)));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
