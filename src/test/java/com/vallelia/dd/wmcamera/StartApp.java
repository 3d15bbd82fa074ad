package com.vallelia.dd.wmcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallelia.dd.wmcamera.ui.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubserver.SwitchService;
import stubserver.WeatherService;

/**
 * The start command (README): runs the app under Robolectric from its launcher, SplashActivity,
 * on to each screen it opens, and writes a PNG of every screen (with its dialog or popup window)
 * into target/screens; the stand-ins of the switch and weather services run meanwhile.
 * -Dstart.grant=none starts without the app's permissions; -Dstart.activity=class starts that
 * activity instead of the launcher, as the host launches an activity; -Dstart.taps=id,id,... taps
 * those views, in order, on the screen or dialog that shows (id=text types the text into it); -Dstart.location=lon,lat gives the device a GPS fix there.
 * -Dstart.returnAd=seconds switches the ad on a return to the app on, with that interval;
 * -Dstart.away=seconds then sends the app to the background for that long and brings it back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaScannerShadow.class, instrumentedPackages = Device.CLOCKED)
public class StartApp {

    private final File screens = new File("target/screens");
    private int screenCount;
    /** The activity on the screen. */
    private ActivityController<? extends Activity> shown;
    private static SwitchService switches;

    /** The switch service is up before the app starts: the app fetches the switches on its start. */
    @BeforeClass
    public static void startSwitches() throws IOException {
        switches = new SwitchService(8089);
        String returnAd = System.getProperty("start.returnAd");
        if (returnAd != null) {
            int interval = Integer.parseInt(returnAd);
            switches.put(ProcessLifecycleObserver.Companion.backEventKey(), true, "", interval)
                    .put(ProcessLifecycleObserver.Companion.backIntervalKey(), true, "", interval);
        }
    }

    @AfterClass
    public static void stopSwitches() {
        switches.close();
    }

    @Test
    public void start() throws Exception {
        try (WeatherService weather = new WeatherService(8090)) {
            run();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (!"none".equals(System.getProperty("start.grant"))) {
            Device.grantAll(app);
        }
        Device.addCameras(app);
        screens.mkdirs();
        System.out.println("screens: " + screens.getAbsolutePath());

        Class<? extends Activity> first = Class.forName(System.getProperty("start.activity",
                SplashActivity.class.getName())).asSubclass(Activity.class);
        Device.startProcessLifecycle();
        shown = Robolectric.buildActivity(first).setup();
        Activity activity = follow(shown.get());
        String fix = System.getProperty("start.location");
        if (fix != null) {
            Device.placeAt(app, Double.parseDouble(fix.split(",")[0]), Double.parseDouble(fix.split(",")[1]));
            activity = follow(activity);
        }
        String taps = System.getProperty("start.taps", "");
        for (String tap : taps.split(",")) {
            if (activity == null || tap.isEmpty()) {
                continue;
            }
            String[] idAndText = tap.split("=", 2);
            int id = app.getResources().getIdentifier(idAndText[0], "id", app.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null
                    ? dialog.findViewById(id) : activity.findViewById(id);
            System.out.println("tap: " + tap);
            if (idAndText.length == 2) {
                ((TextView) view).setText(idAndText[1]);
            } else {
                view.performClick();
            }
            activity = follow(activity);
        }
        String away = System.getProperty("start.away");
        if (away != null && activity != null) {
            System.out.println("away: " + away + " s");
            Device.away(shown, Duration.ofSeconds(Long.parseLong(away)));
            activity = follow(activity);
        }
    }

    /** Shows the activity's screens until it opens no other one; the last one shown. */
    private Activity follow(Activity activity) throws Exception {
        while (true) {
            Device.settle();
            Device.idleFor(Duration.ofMillis(500));
            save(activity);
            Device.idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                save(activity);
                return activity;
            }
            // the next activity covers this one, which pauses and then stops, as on a phone
            ActivityController<? extends Activity> covered = shown.pause();
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup();
            covered.stop();
            activity = shown.get();
        }
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            View dialogRoot = dialog.getWindow().getDecorView();
            canvas.translate(0, Math.max(0, root.getHeight() - dialogRoot.getHeight()));
            dialogRoot.draw(canvas);
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            View popupRoot = popup.getContentView().getRootView();
            int[] at = new int[2];
            popupRoot.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            popupRoot.draw(canvas);
            canvas.restore();
        }
        File file = new File(screens, String.format("%02d-%s.png", ++screenCount, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getName());
    }
}
