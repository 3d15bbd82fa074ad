/*
 * Opens the settings page from the camera screen's settings button and clicks its rows in order on
 * one `SettingActivity`. Feedback must raise a toast. The agreement row starts a `WebActivity`
 * whose title and loaded URL are checked and whose back button finishes it. The privacy row takes
 * its URL from application meta-data, which the test writes into the package info first. Each
 * `getNextStartedActivity` consumes the intent of the click just before it.
 */
package com.vallelia.dd.wmcamera.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.shffwljskoz.xinkongapp.R;
import com.vallelia.dd.wmcamera.Device;
import com.vallelia.dd.wmcamera.MainActivity;
import com.vallelia.dd.wmcamera.ui.fragment.TakePhotoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The settings page: feedback, user agreement, privacy policy and back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void eachRowGivesItsResultAndBackReturns() {
        Application app = RuntimeEnvironment.getApplication();
        Device.grantAll(app);
        Device.addCameras(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TakePhotoFragment camera = (TakePhotoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        Device.idleFor(Duration.ofMillis(200));
        camera.binding.ivSetting.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();

        settings.binding.llFeedback.performClick();
        assertNotNull("no app takes the feedback here", ShadowToast.getTextOfLatestToast());

        settings.binding.tvAgreement.performClick();
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, agreement).setup().get();
        assertEquals(app.getString(R.string.agreement), page.binding.title.getText().toString());
        // The expected URL is whatever the click put under the listener's URL key, so the check
        // follows that key, not a fixed address.
        assertEquals(agreement.getStringExtra(SettingClickListener.Companion.urlKey()),
                shadowOf(page.binding.webView).getLastLoadedUrl());
        page.binding.ivBack.performClick();
        assertTrue(page.isFinishing());

        // The shadow's mutable package info is edited in place, so the meta-data read by the
        // privacy click already holds the local address; this must come before that click.
        Bundle settingsOfApp = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        settingsOfApp.putString(SettingClickListener.Companion.privacyMetaKey(), "http://127.0.0.1:8091/privacy.html");
        settings.binding.tvPrivacy.performClick();
        WebActivity privacy = Robolectric.buildActivity(WebActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.privacy), privacy.binding.title.getText().toString());
        assertEquals("http://127.0.0.1:8091/privacy.html", shadowOf(privacy.binding.webView).getLastLoadedUrl());

        // The web pages were built separately, so the settings activity is still open and only its
        // own title-bar back finishes it.
        settings.binding.titleBar.ivBack.performClick();
        assertTrue(settings.isFinishing());
    }
}
