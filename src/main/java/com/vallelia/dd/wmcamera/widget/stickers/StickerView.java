/*
 * Makes a sticker view draggable inside its parent and turns a short, nearly stationary touch into
 * a tap that calls requestLocationPermission. onTouchEvent records the finger and view position on
 * ACTION_DOWN in public fields, and the MOVE and UP handling that follows reads them, so each
 * gesture needs its down event first. The permission flow shows a tip dialog, then requests two
 * permissions. A grant starts locating through the activity's AppViewModel, and a denial is
 * recorded in StickerBeanStore. Subclasses supply setData and may override updateWithBean and
 * requestLocationPermission.
 */
package com.vallelia.dd.wmcamera.widget.stickers;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import util.ChannelUtil;

import com.blankj.utilcode.util.PermissionUtils;
import com.vallelia.dd.wmcamera.bean.EditWmBean;
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO;
import com.vallelia.dd.wmcamera.ui.viewmodel.AppViewModel;

import store.StickerBeanStore;

import java.util.List;

import tips.AppEventTracker;
import tips.PermissionTipDialog;

public abstract class StickerView extends RelativeLayout {

    // Strings are stored XOR-masked and decoded on demand
    private static short[] encoded = {7093, 7098, 7088, 7078, 7099, 7101, 7088, 7162, 7076, 7089, 7078, 7097, 7101,
            7079, 7079, 7101, 7099, 7098, 7162, 7061, 7063, 7063, 7057, 7047, 7047, 7051, 7058, 7069, 7066, 7057, 7051,
            7064, 7067, 7063, 7061, 7040, 7069, 7067, 7066, 228, 235, 225, 247, 234, 236, 225, 171, 245, 224, 247, 232,
            236, 246, 246, 236, 234, 235, 171, 196, 198, 198, 192, 214, 214, 218, 198, 202, 196, 215, 214, 192, 218,
            201, 202, 198, 196, 209, 204, 202, 203, 3720, 3743, 3720, 3743, 3725, 3723, 3717, 22697, 26762, 28839,
            -32332, -5890, 25292, 22890, 29146, 28382, 22697, 26762, 22533, 30603, 17256, 18615, 17833, 22697,
            26762, -5889, 23006, 22882, 22585, -25563, 17787, -26855, 31879, 18908, -26572, -24664, -5912, -25581,
            16588, 27423, 26939, 28839, -32332, 29748, 28382, 28019, 17415, -30739, 29965, 17384, 30443, 30194,
            18085, -25508, 10214};

    /**
     * Raw screen coordinates truncated to int, set on ACTION_UP and ACTION_DOWN and compared only
     * to tell a tap from a drag.
     */
    public int upX;
    public int upY;
    public int downX;
    public int downY;

    /**
     * View position from getX/getY at ACTION_DOWN; each move offsets from this origin rather than
     * from the previous move.
     */
    public float startX;
    public float startY;

    /**
     * Parent size cached at ACTION_DOWN and used as the clamp bounds for every move; both stay 0
     * until a down event has been handled.
     */
    public int parentHeight;
    public int parentWidth;
    public float downRawX;
    public float downRawY;

    /**
     * Wall-clock milliseconds at ACTION_DOWN, compared against 500 ms at ACTION_UP.
     */
    public long downTime;

    public boolean touchEnable = false;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each concrete sticker fills its own views from the weather record here.
     */
    public abstract void setData(WeatherVO weatherVO);

    /**
     * Returns true only if both permission names decoded from the table (entries 0-39 and 39-80)
     * are granted; static, so subclasses and callers need no instance.
     */
    public static boolean isLocationGranted() {
        return PermissionUtils.isGranted(decode(0,39,7124),decode(39,80,133));
    }

    /**
     * Does nothing once granted. Otherwise the tip dialog is shown when the channel differs from
     * the decoded channel name or a rejection is stored; on that channel with no stored rejection,
     * nothing happens. The cast needs an Activity context.
     */
    public void requestLocationPermission() {
        if (!isLocationGranted()) {
            if (!ChannelUtil.getChannel(getContext()).equals(decode(80,87,3818))||StickerBeanStore.INSTANCE.isRejectLocation()){
                AppEventTracker.getInstance().showPermissionTip((Activity)(getContext()),decode(87,135,6116),new PermissionTipDialog.PermissionCallback(){
                    // The callback keeps its own table and decode helper, with the same index
                    // ranges as the outer one but different keys.
                    private static short[] encoded = {7508, 7515, 7505, 7495, 7514, 7516, 7505, 7451, 7493, 7504,
                            7495, 7512, 7516, 7494, 7494, 7516, 7514, 7515, 7451, 7540, 7542, 7542, 7536, 7526, 7526,
                            7530, 7539, 7548, 7547, 7536, 7530, 7545, 7546, 7542, 7540, 7521, 7548, 7546, 7547, 4674,
                            4685, 4679, 4689, 4684, 4682, 4679, 4621, 4691, 4678, 4689, 4686, 4682, 4688, 4688, 4682,
                            4684, 4685, 4621, 4706, 4704, 4704, 4710, 4720, 4720, 4732, 4704, 4716, 4706, 4721, 4720,
                            4710, 4732, 4719, 4716, 4704, 4706, 4727, 4714, 4716, 4717};

                    @Override
                    public final void onConfirm(){
                        // The callback is registered before request() is called below, so the
                        // result reaches onGranted or onDenied.
                        PermissionUtils permission = PermissionUtils.permission(decode(0,39,7477),decode(39,80,4643));
                        permission.callback(new PermissionUtils.FullCallback(){
                            @Override
                            public void onGranted(@NonNull List<String> list) {
                                // Dismisses the tip first; the cast below requires the view's
                                // context to be an AppCompatActivity, which scopes the
                                // AppViewModel.
                                AppEventTracker.getInstance().dismiss();
                                //权限授予则开启定位
                                new ViewModelProvider((AppCompatActivity) (StickerView.this.getContext())).get(AppViewModel.class).startLocating();
                            }

                            @Override
                            public void onDenied(@NonNull List<String> list, @NonNull List<String> list1) {
                                // Once stored, the rejection makes later taps show the tip dialog
                                // even on the channel that otherwise skips it.
                                AppEventTracker.getInstance().dismiss();
                                //权限拒绝
                                StickerBeanStore.INSTANCE.setRejectLocation(true);
                            }
                        });
                        permission.request();
                    }

                    private static String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int index = 0; index < end - start; index++) {
                            chars[index] = (char) (encoded[start + index] ^ key);
                        }
                        return new String(chars);
                    }
                });
            }

        }
    }

    /**
     * Empty by default; subclasses override it to refill their views from a saved bean.
     */
    public void updateWithBean(WeatherVO weatherVO, EditWmBean entity) {
    }

    public boolean getTouchEnable() {
        return touchEnable;
    }

    /**
     * Final, so every sticker turns its drawing cache off when it leaves the window.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setDrawingCacheEnabled(false);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                downTime = System.currentTimeMillis();

                // Keeps the parent from intercepting the MOVE events that follow, so the drag
                // stays with this view.
                getParent().requestDisallowInterceptTouchEvent(true);


                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                startX = getX();
                startY = getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:
                // New left edge is the down position plus the raw finger delta, then clamped to 0
                // and the parent's width. Example: startX 100, downRawX 300, raw X now 350 gives
                // 150.
                float endX = startX + event.getRawX() - downRawX;
                if (endX <= 0) {
                    endX = 0;
                }
                // At exactly 90 degrees the visible width is the view's height, so height sets the
                // right limit; any other angle uses width. Example: parentWidth 1080, width 400,
                // endX 900 is clamped to 680.
                if (getRotation() != 90) {
                    if (endX + getWidth() >= parentWidth) {
                        endX = parentWidth - getWidth();
                    }
                } else {
                    if (endX + getHeight() >= parentWidth) {
                        endX = parentWidth - getHeight();
                    }
                }
                setX(endX);
                // Vertical position follows the same rule, with width and height swapped at 90
                // degrees.
                float endY = startY + event.getRawY() - downRawY;
                if (endY <= 0) {
                    endY = 0;
                }
                if (getRotation() != 90) {
                    if (endY > (parentHeight - getHeight())) {
                        endY = parentHeight - getHeight();
                    }
                } else {
                    if (endY > (parentHeight - getWidth())) {
                        endY = parentHeight - getWidth();
                    }
                }
                setY(endY);

                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                // A tap is shorter than 500 ms; a gesture that moved more than 10 px on either axis
                // is a drag and returns without asking.
                if ((System.currentTimeMillis() - downTime) < 500) {
                    // Example: down (200,300), up (205,312) moved 12 px on Y, so it is a drag and
                    // no permission is requested; a press of 500 ms or more also skips the
                    // request.
                    if (Math.abs(downX - upX) > 10 || Math.abs(downY - upY) > 10) {
                        return true;
                    }
                    //请求定位权限
                    requestLocationPermission();
                }
        }
        // Reached for down, move, long presses and any other action such as ACTION_CANCEL.
        return true;
    }

    public void setPositionChangeListener(PositionListener positionListener) {

    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /**
     * XORs each short in encoded[start, end) with key and keeps the low 16 bits as a char; start
     * and end must lie within the table.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    public interface PositionListener {
    }
}
