package com.vallelia.dd.wmcamera.ui.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.LocationManager;

import com.shffwljskoz.xinkongapp.R;
import com.vallelia.dd.wmcamera.Device;
import com.vallelia.dd.wmcamera.MainActivity;
import com.vallelia.dd.wmcamera.SharedData;
import com.vallelia.dd.wmcamera.orm.bo.location.LocationBO;
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO;
import com.vallelia.dd.wmcamera.ui.fragment.TakePhotoFragment;
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stickertype.StickerType;
import store.StickerBeanStore;
import stubserver.WeatherService;

/** Weather for the watermarks: fetched for the place, cached for the next start, kept on failure. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private static final int PORT = 8090;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Device.grantAll(app);
        Device.addCameras(app);
        StickerBeanStore.INSTANCE.setLastSticker(StickerType.STICKER_NEW1);
    }

    private static TakePhotoFragment openCameraScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.idleFor(Duration.ofMillis(200));
        return (TakePhotoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static LocationBO place(double lon, double lat) {
        LocationBO place = new LocationBO();
        place.setProvince("Guangdong");
        place.setCity("Shenzhen");
        place.setDistrict("Nanshan");
        place.setAoiname("Tech Park");
        place.setLon(lon);
        place.setLat(lat);
        return place;
    }

    private static void waitForWeather(AppViewModel model, WeatherVO old) throws InterruptedException {
        for (int i = 0; i < 100 && model.getWeather().getValue() == old; i++) {
            Thread.sleep(50);
            Device.idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void aWatermarkShowsTheWeatherOfItsPlaceAndTheNextStartShowsItFromTheCache() throws Exception {
        try (WeatherService ignored = new WeatherService(PORT)) {
            TakePhotoFragment camera = openCameraScreen();
            camera.appViewModel.getLocation().setValue(place(113.9, 22.5));
            waitForWeather(camera.appViewModel, null);
            WeatherVO weather = camera.appViewModel.getWeather().getValue();
            assertNotNull(weather);
            assertEquals("113.9_22.5", weather.getCity().getData().getId());
            assertEquals(18.5, weather.getTemperature(), 0.01);
            assertEquals("Tech Park", weather.getLocationBO().getAoiname());
            assertTrue(SharedData.INSTANCE.getWeather() == weather);
            String shown = ((CustomSticker1) camera.getStickerView()).binding.tvWeather.getText().toString();
            assertTrue(shown, shown.contains(weather.getWeatherText() + "18"));

            LocationBO north = place(116.4, 39.9);
            camera.appViewModel.getLocation().setValue(north);
            waitForWeather(camera.appViewModel, weather);
            assertEquals(8.1, camera.appViewModel.getWeather().getValue().getTemperature(), 0.01);
        }

        TakePhotoFragment restarted = openCameraScreen();
        waitForWeather(restarted.appViewModel, null);
        assertEquals("the last weather, from the cache", 8.1,
                restarted.appViewModel.getWeather().getValue().getTemperature(), 0.01);
    }

    @Test
    public void aFailedRequestLeavesTheWatermarkAsItWas() throws Exception {
        TakePhotoFragment camera = openCameraScreen();
        Thread.sleep(500);
        Device.idleFor(Duration.ofMillis(100));
        WeatherVO before = camera.appViewModel.getWeather().getValue();
        camera.appViewModel.getLocation().setValue(place(113.9, 22.5));
        Thread.sleep(1500);
        Device.idleFor(Duration.ofMillis(100));
        assertSame(before, camera.appViewModel.getWeather().getValue());
        String shown = ((CustomSticker1) camera.getStickerView()).binding.tvAddress.getText().toString();
        assertTrue(shown, shown.contains("Tech Park"));
    }

    /**
     * The passive provider, which the location manager lists before the network one, and the
     * network one, on only when network is true; the location helper, kept for the process, is
     * made anew for this test's application.
     */
    private static LocationManager passiveFirst(boolean network) throws ReflectiveOperationException {
        java.lang.reflect.Field helper = locating.LocationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).removeProvider(provider);
        }
        shadowOf(manager).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        return manager;
    }

    @Test
    public void theWatermarkTakesItsFixFromAProviderThatGivesFixesNeverThePassiveOne() throws Exception {
        LocationManager manager = passiveFirst(true);
        TakePhotoFragment camera = openCameraScreen();
        assertFalse("the network provider is asked",
                shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
        android.location.Location network = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        network.setLatitude(22.5);
        network.setLongitude(113.9);
        network.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(LocationManager.NETWORK_PROVIDER, network);
        Device.idleFor(Duration.ofMillis(100));
        LocationBO fix = camera.appViewModel.getLocation().getValue();
        assertNotNull(fix);
        assertEquals(22.5, fix.getLat(), 1e-9);
        assertEquals(113.9, fix.getLon(), 1e-9);

        passiveFirst(false);
        java.util.List<LocationBO> told = new java.util.ArrayList<>();
        locating.LocationHelper.Companion.getInstance(RuntimeEnvironment.getApplication()).addCallback(told::add);
        camera = openCameraScreen();
        assertEquals("told null", java.util.Collections.singleton(null), new java.util.HashSet<>(told));
        assertNull(camera.appViewModel.getLocation().getValue());
        String shown = ((CustomSticker1) camera.getStickerView()).binding.tvAddress.getText().toString();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.getting_location), shown);
    }
}
