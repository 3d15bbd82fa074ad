/*
 * Keeps a location marker and an accuracy circle on the map in step with incoming fixes, and
 * recentres the camera on the latest fix. updateLocation records each fix and lazily builds the
 * circle and marker from the current MyLocationStyle when neither exists. It then resizes the
 * circle, rotates the marker by the bearing, and either animates the marker to the new point or
 * moves the camera at once. The animator's update listener moves the circle and marker on each
 * frame, and its end listener calls moveCamera, so the camera follows only once the marker
 * arrives. clear removes the circle and marker and drops the compass listener, and the next fix
 * rebuilds both.
 */
package app.location;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.RemoteException;

import map.CameraUpdateRequest;
import mapcore.LocationCallback;
import app.maps.parcel.BitmapDescriptorLoader;
import app.location.CircleDelegate;
import app.maps.parcel.GroundOverlayDelegate;
import com.amap.api.interfaces.IMarker;
import app.maps.parcel.RemoteRuntimeException;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

/**
 * Follows the device location with a marker and an accuracy circle on the map, animating the
 * marker between fixes and moving the camera to it. Every circle property access goes through
 * `circle`, and a null circle is treated as "nothing to read or write".
 */
public final class LocationFollower {
    /**
     * Read only through decrypt by start and end index, so inserting or removing entries shifts
     * every slice that follows.
     */
    private static short[] encoded = {7222, 7194, 7177, 7184, 7198, 7177, 2929, 2907, 2880, 2897, 2910, 2903, 7597,
            7599, 7614, 7555, 7598, 1649, 1605, 1648, 1619, 1631, 1629, 1608, 1621, 1619, 1618, 1651, 1610, 1625, 1614,
            1616, 1629, 1605, 3881, 3882, 3878, 3876, 3889, 3884, 3882, 3883, 3852, 3878, 3882, 3883, 3863, 3872, 3880,
            3882, 3891, 3872, 7609, 7598, 7590, 7588, 7613, 7598, 4577, 4576, 4598, 4593, 4599, 4586, 4604, 743, 753,
            736, 706, 765, 743, 765, 758, 760, 753, 3738, 3760, 3755, 3770, 3765, 3772, 3326, 3300, 3265, 3326, 3300,
            3326, 3317, 3323, 3314, 6232, 6222, 6239, 6265, 6218, 6223, 6210, 6238, 6232, 782, 826, 783, 812, 800, 802,
            823, 810, 812, 813, 780, 821, 806, 817, 815, 802, 826, 8429, 8430, 8418, 8416, 8437, 8424, 8430, 8431, 8414,
            8428, 8416, 8433, 8414, 8422, 8433, 8434, 8414, 8429, 8430, 8418, 8426, 8420, 8421, 8367, 8433, 8431, 8422,
            3256, 3246, 3263, 3224, 3263, 3257, 3236, 3232, 3246, 3228, 3234, 3247, 3263, 3235, 6156, 6170, 6155, 6201,
            6166, 6163, 6163, 6204, 6160, 6163, 6160, 6157, 3813, 3827, 3810, 3781, 3810, 3812, 3833, 3837, 3827, 3797,
            3833, 3834, 3833, 3812, 5213, 5195, 5210, 5229, 5195, 5184, 5210, 5195, 5212, 4254, 4252, 4237, 4266, 4237,
            4235, 4246, 4242, 4252, 4282, 4246, 4245, 4246, 4235, 6358, 6356, 6341, 6391, 6360, 6365, 6365, 6386, 6366,
            6365, 6366, 6339, 5505, 5507, 5522, 5557, 5522, 5524, 5513, 5517, 5507, 5553, 5519, 5506, 5522, 5518, 3174,
            3186, 3143, 3172, 3176, 3160, 3199, 3186, 3175, 3182, 3452, 3434, 3451, 3404, 3434, 3425, 3451, 3406, 3425,
            3435, 3421, 3438, 3435, 3430, 3450, 3452, 9750, 9762, 9751, 9780, 9784, 9786, 9775, 9778, 9780, 9781, 9748,
            9773, 9790, 9769, 9783, 9786, 9762, 6512, 6514, 6507, 6520, 6480, 6524, 6509, 6473, 6514, 6481, 6514, 6526,
            6524, 6505, 6516, 6514, 6515};
    /**
     * Set by the first moveCamera that passes the enabled check; while followMode is on, a true
     * value blocks every later camera move, and nothing in this class clears it after the
     * constructor.
     */
    public boolean cameraMoved = false;
    /**
     * Null until the first fix that finds neither circle nor marker, and null again after clear.
     */
    public CircleDelegate circle;
    /**
     * Master switch for moveCamera; when false, fixes still move the marker and circle but the
     * camera stays where it is.
     */
    public boolean enabled = false;
    /**
     * When true, each fix's bearing is turned into a marker rotation in updateLocation.
     */
    public boolean rotateEnabled = false;

    /**
     * Latest accuracy from Location.getAccuracy, used as the circle radius; the radius update
     * skips it only when it equals -1.
     */
    public double accuracy;
    /**
     * Latest shown fix; it is the end value of the marker animation and the target of moveCamera.
     */
    public LatLng latLng;
    /**
     * Visual settings for the marker and circle; its showing flag can hide both and stop a fix
     * from being applied, and the first build creates it with a default icon if none was set.
     */
    public MyLocationStyle locationStyle;
    /**
     * Map side used here to add circles and markers, remove circles by id and move the camera.
     */
    public final MapDelegateImp config;
    /**
     * When true, the camera is moved only once (see cameraMoved); when false, every moveCamera
     * call that passes the enabled check recentres.
     */
    public boolean followMode = false;
    /**
     * Created on the first animated fix and reused afterwards with new start and end values.
     */
    public ValueAnimator animator;
    /**
     * Handed the marker after it is built; the constructor unregisters its orientation sensor, and
     * clear unregisters it again and drops it.
     */
    public CompassListener compassListener;
    public GroundOverlayDelegate marker;
    /**
     * Created lazily on the first animated fix; the first animator is built with its own evaluator
     * instance, and later fixes install this one.
     */
    public LatLngEvaluator evaluator = null;
    /**
     * Only the end event does anything: when the marker reaches a fix, the camera is moved to it.
     */
    public final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            LocationFollower.this.moveCamera();
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }

        @Override
        public final void onAnimationStart(Animator animation) {
        }
    };
    /**
     * Per-frame step that copies the interpolated LatLng to the circle centre and the marker
     * position, so both glide together.
     */
    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        private final short[] encoded = {-11069, -11031, -11022, -11037, -11028, -11035, -10867, -10853, -10870,
                -10819, -10853, -10864, -10870, -10853, -10868};

        @Override
        @TargetApi(11)
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            try {
                // Frames are ignored once the circle field is null, so a running animation stops
                // writing after clear.
                if (LocationFollower.this.circle != null) {
                    LatLng latLng = (LatLng) valueAnimator
                            .getAnimatedValue();
                    // A RemoteException is logged and rethrown unchecked; the outer catch then
                    // prints it, so a frame never throws into the animator.
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        CircleDelegate circleDelegate = LocationFollower.this.circle;
                        if (circleDelegate != null) {
                            circleDelegate.center = latLng;
                        }
                    } catch (RemoteException e) {
                        ErrorLogger.reportError(decrypt(0, 6, -11136), decrypt(6, 15, -10754), e);
                        throw new RemoteRuntimeException(e);
                    }
                    IMarker markerDelegate = LocationFollower.this.marker.delegate;
                    if (markerDelegate != null) {
                        markerDelegate.setPosition(latLng);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Decodes an XOR-obfuscated slice of this listener's table.
        private String decrypt(int start, int end, int key) {
            // Reads end - start entries from this listener's own table, so its indices refer to
            // that table, not to the outer class's.
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }

    };

    /**
     * Keeps only the application context for the compass listener, turns on enabled, follow and
     * rotation modes, and unregisters the compass's orientation sensor if both sensor manager and
     * sensor exist.
     */
    public LocationFollower(final Context context, final MapDelegateImp mapDelegateImp) {
        Context context2 = context.getApplicationContext();
        this.config = mapDelegateImp;
        this.compassListener = new CompassListener(context2, mapDelegateImp);
        this.cameraMoved = false;
        this.enabled = true;
        this.followMode = true;
        this.rotateEnabled = true;
        CompassListener compass = this.compassListener;
        SensorManager sensorManager = compass.sensorManager;
        if (sensorManager != null) {
            Sensor orientationSensor = compass.orientationSensor;
            if (orientationSensor != null) {
                compass.sensorManager.unregisterListener(compass, compass.orientationSensor);
            }
        }
    }

    /**
     * Tears down in the order circle, marker, compass. The circle is removed through config by its
     * id; a failure is logged and ignored, and the field is nulled either way.
     */
    public final void clear() {
        String markerTag = decrypt(0, 6, 7291);
        if (this.circle != null) {
            try {
                String circleId;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    CircleDelegate circleDelegate = this.circle;
                    circleId = circleDelegate == null ? "" : circleDelegate.getId();
                } catch (RemoteException e) {
                    ErrorLogger.reportError(decrypt(6, 12, 2866), decrypt(12, 17, 7626), e);
                    throw new RemoteRuntimeException(e);
                }
                this.config.removeCircle(circleId);
            } catch (Throwable t) {
                ErrorLogger2.logError(decrypt(17, 34, 1596), decrypt(34, 52, 3909), t);
                t.printStackTrace();
            }
            this.circle = null;
        }
        if (this.marker != null) {
            // remove and destroy sit in separate try blocks, so a failed remove still lets destroy
            // run, and each failure is logged on its own.
            try {
                if (this.marker.delegate != null) {
                    this.marker.delegate.remove();
                }
            } catch (Exception e) {
                ErrorLogger.reportError(markerTag, decrypt(52, 58, 7627), e);
            }
            try {
                if (this.marker.delegate != null) {
                    this.marker.delegate.destroy();
                }
            } catch (Exception e) {
                ErrorLogger.reportError(markerTag, decrypt(58, 65, 4485), e);
            }
            // With both marker and circle null, the next shown fix rebuilds them from scratch.
            this.marker = null;
            if (this.compassListener != null) {
                this.compassListener.listener = null;
            }
        }
        // Stops the orientation sensor and drops the listener; updateLocation checks it for null,
        // so after clear a rebuilt marker is not handed to any compass.
        if (this.compassListener != null) {
            CompassListener compass = this.compassListener;
            SensorManager sensorManager = compass.sensorManager;
            if (sensorManager != null) {
                Sensor orientationSensor = compass.orientationSensor;
                if (orientationSensor != null) {
                    compass.sensorManager.unregisterListener(compass, compass.orientationSensor);
                }
            }
            this.compassListener = null;
        }
    }

    /**
     * Applies one fix; a null location does nothing. Stages: sync visibility with the style,
     * record position and accuracy, build circle and marker if both are missing, resize the
     * circle, rotate the marker, then animate or move the camera.
     */
    public final void updateLocation(Location location) {
        String errorTag = decrypt(99, 116, 835);
        if (location != null) {
            String visibleMethod = decrypt(65, 75, 660);
            String circleTag = decrypt(75, 81, 3801);
            // When a style exists, its showing flag drives the visibility of both the circle and the
            // marker. They are only touched when their current state differs.
            if (this.locationStyle != null) {
                boolean visible = this.locationStyle.isMyLocationShowing();
                if (this.circle != null) {
                    CircleDelegate circleDelegate;
                    boolean circleVisible;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        circleDelegate = this.circle;
                        circleVisible = circleDelegate == null ? false
                                : circleDelegate.visible;
                    } catch (RemoteException e) {
                        ErrorLogger.reportError(circleTag, decrypt(81, 90, 3223), e);
                        throw new RemoteRuntimeException(e);
                    }
                    if (circleVisible != visible && circleDelegate != null) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            circleDelegate.visible = visible;
                            circleDelegate.map.postInvalidate();
                        } catch (RemoteException e) {
                            ErrorLogger.reportError(circleTag, visibleMethod, e);
                            throw new RemoteRuntimeException(e);
                        }
                    }
                }
                if (this.marker != null) {
                    IMarker markerDelegate = this.marker.delegate;
                    if ((markerDelegate == null ? false : markerDelegate.isVisible()) != visible) {
                        if (this.marker.delegate != null) {
                            this.marker.delegate.setVisible(visible);
                        }
                    }
                }
                // A hidden style returns here, before latLng and accuracy change, so hidden fixes
                // leave the last shown position in place.
                if (!this.locationStyle.isMyLocationShowing()) {
                    return;
                }
            }
            this.latLng = new LatLng(location.getLatitude(), location.getLongitude());
            this.accuracy = location.getAccuracy();
            String radiusMethod = decrypt(90, 99, 6187);
            // Building happens only when marker and circle are both null, as at first use or after
            // clear; if just one of them exists, nothing is recreated.
            if (this.marker == null) {
                if (this.circle == null) {
                    String iconName = decrypt(116, 143, 8321);
                    // A missing style, or one whose icon or icon bitmap is null, gets the icon
                    // loaded by name through BitmapDescriptorLoader.
                    if (this.locationStyle == null) {
                        this.locationStyle = new MyLocationStyle();
                        this.locationStyle.myLocationIcon(BitmapDescriptorLoader
                                .loadBitmapDescriptor(iconName));
                    } else if (this.locationStyle.getMyLocationIcon() == null || this.locationStyle.getMyLocationIcon().getBitmap() == null) {
                        this.locationStyle.myLocationIcon(BitmapDescriptorLoader
                                .loadBitmapDescriptor(iconName));
                    }
                    // Any failure while building is logged and swallowed, leaving whatever was
                    // created before it in place.
                    try {
                        if (this.circle == null) {
                            CircleOptions circleOptions = new CircleOptions();
                            // The circle is created bare with zIndex 1; stroke, fill, centre and
                            // radius are then copied from the style and the fix.
                            circleOptions.zIndex(1.0F);
                            this.circle = this.config.addCircleDelegate(circleOptions);
                        }
                        if (this.circle != null) {
                            CircleDelegate currentCircle = this.circle;
                            CircleDelegate circleDelegate;
                            float strokeWidth;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                circleDelegate = currentCircle;
                                strokeWidth = circleDelegate == null ? 0.0F
                                        : circleDelegate.strokeWidth;
                            } catch (RemoteException e) {
                                ErrorLogger.reportError(circleTag, decrypt(218, 232, 5606), e);
                                throw new RemoteRuntimeException(e);
                            }
                            // Each style property is written only when it differs from the
                            // circle's current value.
                            MyLocationStyle style = this.locationStyle;
                            float styleStrokeWidth = style.getStrokeWidth();
                            if (strokeWidth != styleStrokeWidth && circleDelegate != null) {
                                try {
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    circleDelegate.strokeWidth = styleStrokeWidth;
                                } catch (RemoteException e) {
                                    ErrorLogger.reportError(circleTag, decrypt(143, 157, 3275), e);
                                    throw new RemoteRuntimeException(e);
                                }
                            }
                            int fillColor;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                fillColor = circleDelegate == null ? 0
                                        : circleDelegate.fillColor;
                            } catch (RemoteException e) {
                                ErrorLogger.reportError(circleTag, decrypt(206, 218, 6321), e);
                                throw new RemoteRuntimeException(e);
                            }
                            int styleFillColor = style.getRadiusFillColor();
                            if (fillColor != styleFillColor) {
                                try {
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    CircleDelegate delegate = currentCircle;
                                    if (delegate != null) {
                                        delegate.fillColor = styleFillColor;
                                    }
                                } catch (RemoteException e) {
                                    ErrorLogger.reportError(circleTag, decrypt(157, 169, 6271), e);
                                    throw new RemoteRuntimeException(e);
                                }
                            }
                            int strokeColor;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                CircleDelegate delegate = this.circle;
                                strokeColor = delegate == null ? 0 : delegate.strokeColor;
                            } catch (RemoteException e) {
                                ErrorLogger.reportError(circleTag, decrypt(192, 206, 4345), e);
                                throw new RemoteRuntimeException(e);
                            }
                            int styleStrokeColor = this.locationStyle.getStrokeColor();
                            if (strokeColor != styleStrokeColor) {
                                try {
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    CircleDelegate delegate = this.circle;
                                    if (delegate != null) {
                                        delegate.strokeColor = styleStrokeColor;
                                    }
                                } catch (RemoteException e) {
                                    ErrorLogger.reportError(circleTag, decrypt(169, 183, 3734), e);
                                    throw new RemoteRuntimeException(e);
                                }
                            }
                            LatLng center = this.latLng;
                            if (center != null) {
                                try {
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    CircleDelegate delegate = this.circle;
                                    if (delegate != null) {
                                        delegate.center = center;
                                    }
                                } catch (RemoteException e) {
                                    ErrorLogger.reportError(circleTag, decrypt(183, 192, 5166), e);
                                    throw new RemoteRuntimeException(e);
                                }
                            }
                            // The first build sets the radius here, and the block after the build
                            // sets it again on every shown fix.
                            double radius = this.accuracy;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                CircleDelegate delegate = this.circle;
                                if (delegate != null) {
                                    delegate.radius = radius;
                                }
                            } catch (RemoteException e) {
                                ErrorLogger.reportError(circleTag, radiusMethod, e);
                                throw new RemoteRuntimeException(e);
                            }
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                CircleDelegate delegate = this.circle;
                                if (delegate != null) {
                                    // Making the circle visible also invalidates the map so it is
                                    // redrawn.
                                    delegate.visible = true;
                                    delegate.map.postInvalidate();
                                }
                            } catch (RemoteException e) {
                                ErrorLogger.reportError(circleTag, visibleMethod, e);
                                throw new RemoteRuntimeException(e);
                            }
                        }
                        // The marker is created non-draggable, then given the style's anchor, icon
                        // and the fix position.
                        if (this.marker == null) {
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.draggable(false);
                            this.marker = this.config.addMarker(markerOptions);
                        }
                        if (this.marker != null) {
                            float anchorX = this.locationStyle.getAnchorU();
                            float anchorY = this.locationStyle.getAnchorV();
                            if (this.marker.delegate != null) {
                                this.marker.delegate.setAnchor(anchorX, anchorY);
                            }
                            // If the marker already has icons, the style icon is set only when it
                            // differs from the first one; otherwise it is set directly. A null
                            // icon is never set.
                            if (this.marker.getIcons() != null && this.marker.getIcons().size() != 0) {
                                if (this.locationStyle.getMyLocationIcon() != null
                                        && !((BitmapDescriptor) this.marker.getIcons().get(0))
                                                .equals(this.locationStyle.getMyLocationIcon())) {
                                    BitmapDescriptor icon = this.locationStyle.getMyLocationIcon();
                                    if (this.marker.delegate != null && icon != null) {
                                        this.marker.delegate.setIcon(icon);
                                    }
                                }
                            } else {
                                BitmapDescriptor icon = this.locationStyle.getMyLocationIcon();
                                if (this.marker.delegate != null && icon != null) {
                                    this.marker.delegate.setIcon(icon);
                                }
                            }
                            if (this.latLng != null) {
                                if (this.marker.delegate != null) {
                                    this.marker.delegate.setPosition(this.latLng);
                                }
                                if (this.marker.delegate != null) {
                                    this.marker.delegate.setVisible(true);
                                }
                            }
                        }
                        // After the build the camera is moved once, and the new marker is handed
                        // to the compass listener if one still exists.
                        moveCamera();
                        if (this.compassListener != null) {
                            this.compassListener.listener = this.marker;
                        }
                    } catch (Throwable th) {
                        ErrorLogger2.logError(errorTag, decrypt(232, 242, 3083), th);
                        th.printStackTrace();
                    }
                }
            }
            // Runs on every shown fix, including the first, so the circle follows accuracy
            // changes; a value of -1 is skipped and leaves the previous radius.
            if (this.circle != null) {
                try {
                    double radius = this.accuracy;
                    if (radius != -1.0d) {
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            CircleDelegate delegate = this.circle;
                            if (delegate != null) {
                                delegate.radius = radius;
                            }
                        } catch (RemoteException e) {
                            ErrorLogger.reportError(circleTag, radiusMethod, e);
                            throw new RemoteRuntimeException(e);
                        }
                    }
                } catch (Throwable th) {
                    ErrorLogger2.logError(errorTag, decrypt(242, 258, 3343), th);
                    th.printStackTrace();
                }
            }
            // Normalises the bearing to (-180, 180] and negates it. Example: bearing 270 gives
            // 270, then -90, so the rotate angle is 90; bearing 90 gives a rotate angle of -90.
            float bearing = location.getBearing();
            if (this.rotateEnabled) {
                float angle = bearing % 360.0f;
                if (angle > 180.0f) {
                    angle -= 360.0f;
                } else if (angle < -180.0f) {
                    angle += 360.0f;
                }
                float rotateAngle = -angle;
                if (this.marker != null) {
                    this.marker.setRotateAngle(rotateAngle);
                }
            }
            // Animates only when a marker exists and its position differs from the fix; otherwise
            // the camera is moved at once. latLng is non-null here because it was set above.
            if (this.marker != null && !this.latLng.equals(
                    this.marker.delegate == null ? null : this.marker.delegate.getPosition())) {
                LatLng startPoint = this.marker.delegate == null ? null
                        : this.marker.delegate.getPosition();
                // A marker without a position animates from (0, 0).
                if (startPoint == null) {
                    startPoint = new LatLng(0.0d, 0.0d);
                }
                if (this.evaluator == null) {
                    this.evaluator = new LatLngEvaluator();
                }
                // The first animator is built with a 1000 ms duration and both listeners attached
                // once; later fixes only swap the start and end values and the evaluator, so
                // listeners are never added twice.
                if (this.animator == null) {
                    this.animator = ValueAnimator.ofObject(new LatLngEvaluator(), startPoint,
                            this.latLng);
                    this.animator.addListener(this.animatorListener);
                    this.animator.addUpdateListener(this.updateListener);
                    this.animator.setDuration(1000L);
                } else {
                    this.animator.setObjectValues(startPoint, this.latLng);
                    this.animator.setEvaluator(this.evaluator);
                }
                // A start of exactly (0, 0), as from the fallback above, gets 1 ms so the marker
                // jumps instead of sweeping across the map; any other start glides for 1000 ms.
                if (startPoint.latitude == 0.0d && startPoint.longitude == 0.0d) {
                    this.animator.setDuration(1L);
                } else {
                    this.animator.setDuration(1000L);
                }
                // The camera is moved by the end listener once the animation finishes, hence the
                // early return.
                this.animator.start();
                return;
            }
            moveCamera();
        }
    }

    /**
     * Centres the camera on latLng. Nothing happens when enabled is false; with followMode on,
     * only the first call passes because it sets cameraMoved. Example: followMode true and
     * cameraMoved false, so the camera moves and cameraMoved becomes true; the next call is
     * skipped.
     */
    public final void moveCamera() {
        if (this.enabled) {
            if (!this.followMode || !this.cameraMoved) {
                this.cameraMoved = true;
                try {
                    // Builds a centre-change request from CameraPosition(latLng, zoom 0, tilt 0,
                    // bearing 0) and sends it through config; any failure is logged and swallowed.
                    LocationCallback locationCallback = this.config;
                    LatLng latLng = this.latLng;
                    CameraUpdateRequest targetPositionNewCameraUpdateBuilder = new DefaultRequest();
                    targetPositionNewCameraUpdateBuilder.updateType = CameraUpdateRequest.UpdateType.changeCenter;
                    targetPositionNewCameraUpdateBuilder.cameraPosition = new CameraPosition(latLng, 0.0f, 0.0f, 0.0f);
                    locationCallback
                            .moveCamera(new CameraMessage(targetPositionNewCameraUpdateBuilder, 6));
                } catch (Throwable th) {
                    ErrorLogger2.logError(decrypt(258, 275, 9819), decrypt(275, 292, 6429), th);
                    th.printStackTrace();
                }
            }
        }
    }

    // Decodes an XOR-obfuscated slice of the encoded table.
    private static String decrypt(int start, int end, int key) {
        // start and end must lie within the table with start no greater than end; otherwise the
        // array allocation or the index throws.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Interpolates latitude and longitude separately and linearly; both values must be LatLng or
     * the cast throws. Example: start (30, 120), end (31, 122), fraction 0.25 gives (30.25,
     * 120.5).
     */
    @TargetApi(11)
    public final class LatLngEvaluator implements TypeEvaluator {

        @Override
        public final Object evaluate(final float fraction, final Object startValue, final Object endValue) {
            LatLng start = (LatLng) startValue;
            LatLng end = (LatLng) endValue;
            double startA = start.latitude;
            double deltaA = (end.latitude - start.latitude) * fraction;
            double valueB = start.longitude + (end.longitude - start.longitude) * fraction;
            return new LatLng(startA + deltaA, valueB);
        }
    }
}
