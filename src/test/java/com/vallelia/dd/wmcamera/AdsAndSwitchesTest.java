package com.vallelia.dd.wmcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvivel.toutiaolibrary.TTManagerHolder;
import com.vallelia.dd.wmcamera.ui.activity.SplashActivity;
import com.vallelia.dd.wmcamera.ui.activity.SplashRunnable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import api.AdStandIn;
import app.switchmodel.AdConfigManager;
import stubserver.SwitchService;

/** The remote switches, the splash ad's ways to the main screen and the full-screen videos. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndSwitchesTest {

    private BaseApp app;
    private SwitchService switches;

    @Before
    public void setUp() throws Exception {
        app = (BaseApp) RuntimeEnvironment.getApplication();
        switches = new SwitchService(8089);
        AdConfigManager.Companion.setInstance(null);
    }

    @After
    public void tearDown() {
        switches.close();
        TTManagerHolder.setInitSuccess(false);
        AdStandIn.available = false;
        AdStandIn.outcome = AdStandIn.Outcome.FAIL;
    }

    /**
     * Fetches the switches the service holds now, as the app does on its start, and waits until
     * they are stored (a marker switch tells them from what an earlier fetch stored).
     */
    private void fetchSwitches() throws InterruptedException {
        String marker = "fetched-" + System.nanoTime();
        switches.put(marker, true, "", 0);
        AdConfigManager.Companion.setInstance(null);
        AdConfigManager manager = AdConfigManager.Companion.getInstance(app);
        for (int i = 0; i < 100 && !manager.isAdEnabled(app, marker); i++) {
            Thread.sleep(50);
        }
    }

    /** Starts the splash with the ad SDK ready and follows it until it opens the main screen. */
    private SplashActivity splashUntilMain(Duration longest) throws InterruptedException {
        TTManagerHolder.setInitSuccess(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (long waited = 0; waited < longest.toMillis() && !splash.isFinishing(); waited += 100) {
            // the switch request the splash starts answers on a real thread: give it real time too
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return splash;
    }

    private static void assertOpenedMain(SplashActivity splash) {
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull("the main screen opens once", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void switchesAreFetchedStoredAndReadBackAfterARestart() throws Exception {
        switches.put("evt_on", true, "", 0).put("evt_off", false, "", 0);
        fetchSwitches();
        AdConfigManager.Companion.setInstance(null);
        AdConfigManager restarted = AdConfigManager.Companion.getOrCreateInstance();
        assertTrue(restarted.isAdEnabled(app, "evt_on"));
        assertFalse(restarted.isAdEnabled(app, "evt_off"));
        assertFalse("a key the service doesn't name is off", restarted.isAdEnabled(app, "evt_none"));
    }

    @Test
    public void aShownSplashAdGoesOnToTheMainScreenOnceAndASkippedOneAtOnce() throws Exception {
        switches.put(SplashRunnable.Companion.splashEventKey(), true, "", 0)
                .put(AdPlatformSorter.INSTANCE.eventKey(), true, "", 0);
        fetchSwitches();
        AdStandIn.available = true;
        AdStandIn.outcome = AdStandIn.Outcome.SHOW;
        SplashActivity splash = splashUntilMain(Duration.ofSeconds(8));
        android.view.ViewGroup body = splash.findViewById(com.shffwljskoz.xinkongapp.R.id.sp_body_layout);
        assertEquals("the ad was shown in the splash", 1, body.getChildCount());
        assertOpenedMain(splash);

        AdStandIn.outcome = AdStandIn.Outcome.SKIP;
        assertOpenedMain(splashUntilMain(Duration.ofMillis(500)));
    }

    @Test
    public void aFailingSplashAdGoesOnToTheMainScreen() throws Exception {
        switches.put(SplashRunnable.Companion.splashEventKey(), true, "", 0)
                .put(AdPlatformSorter.INSTANCE.eventKey(), true, "", 0);
        fetchSwitches();
        AdStandIn.available = true;
        SplashActivity splash = splashUntilMain(Duration.ofSeconds(3));
        assertOpenedMain(splash);
    }

    @Test
    public void withTheSplashAdSwitchedOffTheSplashCountsDownAndCanBeSkipped() throws Exception {
        fetchSwitches();
        SplashActivity counted = splashUntilMain(Duration.ofSeconds(2));
        assertFalse("still counting down", counted.isFinishing());
        TextView skip = counted.findViewById(com.shffwljskoz.xinkongapp.R.id.skipText);
        assertEquals(View.VISIBLE, skip.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertOpenedMain(counted);

        SplashActivity skipped = splashUntilMain(Duration.ofMillis(500));
        skipped.<TextView>findViewById(com.shffwljskoz.xinkongapp.R.id.skipText).performClick();
        assertOpenedMain(skipped);
    }

    @Test
    @Config(instrumentedPackages = Device.CLOCKED)
    public void aReturnFromTheBackgroundPastTheIntervalShowsAFullScreenVideo() throws Exception {
        switches.put(ProcessLifecycleObserver.Companion.backIntervalKey(), true, "", 30)
                .put(ProcessLifecycleObserver.Companion.backEventKey(), true, "", 30);
        fetchSwitches();
        Device.startProcessLifecycle();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();

        Device.away(main, Duration.ofSeconds(20));
        assertNull("not before the interval", shadowOf(app).getNextStartedActivity());

        Device.away(main, Duration.ofSeconds(45));
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(FullVideoActivity.class.getName(), video.getComponent().getClassName());

        TTManagerHolder.setInitSuccess(true);
        AdStandIn.outcome = AdStandIn.Outcome.SHOW;
        FullVideoActivity shown = Robolectric.buildActivity(FullVideoActivity.class, video).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("closed once the video is done", shown.isFinishing());

        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the main screen shows its video once ready", ShadowDialog.getLatestDialog() != null);
    }
}
