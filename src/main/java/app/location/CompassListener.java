/*
 * Turns orientation-sensor readings into a heading relative to the screen and applies it to a map
 * overlay, and also to the camera bearing when following the user. The constructor looks up the
 * sensor service and its default sensor of type 3, and leaves both null if that fails. The class
 * itself never registers with the manager. Each onSensorChanged call is rate-limited, corrected
 * for display rotation and filtered for small changes. The azimuth is stored even when the
 * listener field is null, but only a set listener makes the map change.
 */
package app.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.amap.api.maps2d.model.CameraPosition;

// 文件描述：指南针方向监听事件

public final class CompassListener implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor orientationSensor;
    public final Context appContext;
    /**
     * Time of the last applied heading update; readings within 100 ms of it are dropped.
     */
    public long lastUpdateTime = 0;
    /**
     * Last applied heading in degrees, kept between -180 and 180; it starts at 0.
     */
    public float azimuth;
    public app.maps.parcel.GroundOverlayDelegate listener;
    public final MapDelegate mapController;
    /**
     * Chooses between turning the camera with the heading and only rotating the overlay; it is
     * true by default.
     */
    public boolean followUser = true;
    private static short[] encodedStrings = {
            2937, 2927, 2916, 2937, 2917, 2936, -15506, -15504,
            -15497, -15491, -15498, -15506
    };


    public CompassListener(Context context, MapDelegate mapController) {
        this.appContext = context.getApplicationContext();
        this.mapController = mapController;
        SensorManager manager = null;
        Sensor sensor = null;
        try {
            manager = (SensorManager) context.getSystemService(decryptString(0, 6, 2826));
            // Type 3 is the orientation sensor. A missing service makes this call throw, which is
            // caught and leaves both fields null.
            sensor = manager.getDefaultSensor(3);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        this.sensorManager = manager;
        this.orientationSensor = sensor;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        mapcore.LocationCallback mapController;
        mapController = this.mapController;
        try {
            // lastUpdateTime moves only when a heading is applied, so readings dropped for a small
            // change do not restart the 100 ms window.
            if (System.currentTimeMillis() - this.lastUpdateTime < 100) {
                return;
            }
            if (event.sensor.getType() == 3) {
                float azimuth = event.values[0];
                int screenRotationAngle = 0;
                // Display rotation codes 1, 2 and 3 add 90, 180 and -90 degrees; code 0 or any
                // other value adds nothing.
                switch (((WindowManager) this.appContext.getSystemService(decryptString(6, 12, -15591))).getDefaultDisplay().getRotation()) {
                    case 1:
                        screenRotationAngle = 90;
                        break;
                    case 2:
                        screenRotationAngle = 180;
                        break;
                    case 3:
                        screenRotationAngle = -90;
                        break;
                    default:
                }
                // Java's % keeps the sign, so the sum lands between -360 and 360 and is then
                // folded into -180 to 180. A reading of 300 at rotation 1 gives 390 % 360 = 30. A
                // reading of 200 at rotation 0 stays 200 and is folded to -160.
                float rotatedAzimuth = (azimuth + screenRotationAngle) % 360.0f;
                if (rotatedAzimuth > 180.0f) {
                    rotatedAzimuth -= 360.0f;
                } else if (rotatedAzimuth < -180.0f) {
                    rotatedAzimuth += 360.0f;
                }
                // Changes under 3 degrees are ignored. A NaN heading fails this test, so it passes
                // on to the next check and is replaced by 0.
                if (Math.abs(this.azimuth - rotatedAzimuth) < 3.0f) {
                    return;
                }
                if (Float.isNaN(rotatedAzimuth)) {
                    rotatedAzimuth = 0.0f;
                }
                this.azimuth = rotatedAzimuth;
                app.maps.parcel.GroundOverlayDelegate groundOverlayDelegate = this.listener;
                if (groundOverlayDelegate != null) {
                    try {
                        // When following the user, the camera bearing is set to the azimuth while
                        // target, zoom and tilt are kept, and setRotateAngle gets -azimuth. Otherwise
                        // setRotateAngle gets 360 minus the reading.
                        if (this.followUser) {
                            CameraPosition cameraPosition = mapController.getCameraPosition();
                            CameraPosition updatedCameraPosition = new CameraPosition(cameraPosition.target, cameraPosition.zoom, cameraPosition.tilt, this.azimuth);
                            map.CameraUpdateRequest defaultRequest = new DefaultRequest();
                            defaultRequest.updateType = map.CameraUpdateRequest.UpdateType.newCameraPosition;
                            defaultRequest.cameraPosition = updatedCameraPosition;
                            mapController.moveCamera(new CameraMessage(defaultRequest, 6));
                            this.listener.setRotateAngle(-this.azimuth);
                        } else {
                            groundOverlayDelegate.setRotateAngle(360.0f - rotatedAzimuth);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                this.lastUpdateTime = System.currentTimeMillis();
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    private static String decryptString(int start, int end, int key) {
        char[] result = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            result[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(result);
    }
}
