/*
 * Wraps a lazily created MapViewImpl in the host's fragment lifecycle. It forwards resume, pause
 * and destroy to the view, and applies AMapOptions to it: camera first, then UI settings flags,
 * then map type. Before the view is first built, it derives tile size and density from the screen.
 * The static appContext must be set through onAttach or init before getMap or onCreateView can
 * build the view. On save, the live camera is written into the options, which are marshalled into
 * the Bundle as bytes; onCreateView unmarshals them from a bundle byte array when it holds no
 * options yet.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public final class MapFragmentDelegate implements MapInterfaces.MapLifecycleDelegate {
    /**
     * Static and volatile, so one attach supplies the context to every instance and thread;
     * initDensityConfig, getMap and onCreateView all read it.
     */
    public static volatile Context appContext;
    /**
     * Holds the characters of log tags, messages and bundle keys, read only as slices through
     * decodeString, so every start/end pair used below must stay within this array.
     */
    private static short[] ENCODED_STRINGS = {3486, 3506, 3491, 3484, 3491, 3495, 3514, 3516, 3517, 3488, 5962, 5990, 5991, 6013,
            5996, 6001, 6013, 5929, 22835, 5929, 5991, 6012, 5989, 5989, 5929, -25346, 16417, 16441, 16887, -25846,
            25121, 22850, 17732, 5929, 22646, 25121, 5929, 5956, 5992, 6009, 6010, 5952, 5991, 5984, 6013, 5984, 5992,
            5989, 5984, 6003, 5996, 6011, 5927, 5984, 5991, 5984, 6013, 5984, 5992, 5989, 5984, 6003, 5996, 5921, 5962,
            5990, 5991, 6013, 5996, 6001, 6013, 5929, 6009, 5992, 6011, 5992, 5988, 5962, 5990, 5991, 6013, 5996, 6001,
            6013, 5920, 5929, 28780, -25417, 26727, 5962, 5990, 5991, 6013, 5996, 6001, 6013, 1386, 1366, 1388, 1370,
            1355, 1355, 1366, 1361, 1368, 1356, 5238, 5204, 5208, 5200, 5191, 5204, 5221, 5210, 5190, 5212, 5185, 5212,
            5210, 5211, 7922, 7911, 7924, 7905, 7907, 7922, 7846, 7919, 7925, 7846, 7912, 7923, 7914, 7914, 2657, 2678,
            2666, 2671, 2663, 4130, 4148, 4133, 4098, 4146, 4131, 4158, 4157, 4157, 4118, 4148, 4130, 4133, 4132, 4131,
            4148, 4130, 4116, 4159, 4144, 4147, 4157, 4148, 4149, 4589, 4603, 4586, 4548, 4593, 4593, 4595, 4573, 4593,
            4592, 4586, 4588, 4593, 4594, 4589, 4571, 4592, 4607, 4604, 4594, 4603, 4602, 7881, 7903, 7886, 7904, 7893,
            7893, 7895, 7933, 7903, 7881, 7886, 7887, 7880, 7903, 7881, 7935, 7892, 7899, 7896, 7894, 7903, 7902, 204,
            218, 203, 252, 208, 210, 207, 222, 204, 204, 250, 209, 222, 221, 211, 218, 219, 218, 204, 221, 250, 202,
            200, 197, 204, 234, 198, 199, 221, 219, 198, 197, 218, 236, 199, 200, 203, 197, 204, 205, 161, 183, 166,
            158, 189, 181, 189, 130, 189, 161, 187, 166, 187, 189, 188, 933, 905, 904, 914, 899, 926, 914, 966, 19932,
            966, 904, 915, 906, 906, 966, -30703, 21710, 21718, 21784, -28699, 30414, 19885, 20907, 966, 19609, 30414,
            966, 939, 903, 918, 917, 943, 904, 911, 914, 911, 903, 906, 911, 924, 899, 916, 968, 911, 904, 911, 914,
            911, 903, 906, 911, 924, 899, 974, 933, 905, 904, 914, 899, 926, 914, 966, 918, 903, 916, 903, 907, 933,
            905, 904, 914, 899, 926, 914, 975, 966, 25731, -30632, 31880, 933, 905, 904, 914, 899, 926, 914, 7838, 7858,
            7843, 7836, 7843, 7847, 7866, 7868, 7869, 7840, -22899, -22900, -22866, -22899, -22891, -22865, -22905,
            -22897, -22899, -22896, -22885, -21549, -21550, -21520, -21549, -21557, -21519, -21543, -21551, -21549,
            -21554, -21563, -21604, -21554, -21559, -21550};
    /**
     * Set by init, filled with the camera on save, and restored in onCreateView only while still
     * null, so options passed through init win over saved bytes.
     */
    public AMapOptions mapOptions;
    /**
     * Null until getMap or onCreateView builds it; the lifecycle callbacks skip their work while
     * it is null.
     */
    public MapViewImpl mapView;

    /**
     * Picks tile size and density in separate threshold ladders from densityDpi. For example, 400
     * dpi gives tileSize 384 and density 1.5, while 160 dpi gives tileSize 256 and density 0.6.
     */
    public static void initDensityConfig() {
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        int densityDpi = displayMetrics.densityDpi;
        float currentDensity = MapConstants.density;
        if (densityDpi <= 320) {
            MapConstants.tileSize = 256;
        } else if (densityDpi <= 480) {
            MapConstants.tileSize = 384;
        } else {
            MapConstants.tileSize = 512;
        }
        if (densityDpi <= 120) {
            MapConstants.density = 0.5f;
        } else if (densityDpi <= 160) {
            MapConstants.density = 0.6f;
        } else if (densityDpi <= 240) {
            MapConstants.density = 0.87f;
        } else if (densityDpi <= 320) {
            MapConstants.density = 1.0f;
        } else if (densityDpi <= 480) {
            MapConstants.density = 1.5f;
        } else {
            MapConstants.density = 1.8f;
        }
        // Density is 0.6 or less only when densityDpi is at most 160; only then is maxZoom set to
        // 18, and higher densities leave it as it was.
        if (MapConstants.density <= 0.6f) {
            SessionValues.maxZoom = 18;
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResume() {
        if (this.mapView != null) {
            this.mapView.onResume();
        }
    }

    @Override
    public final void onPause() {
        if (this.mapView != null) {
            this.mapView.onPause();
        }
    }

    @Override
    public final void onDestroy() {
        if (getMap() != null) {
            ((MapViewImpl) getMap()).destroy();
            ((MapViewImpl) getMap()).clear();
        }
    }

    @Override
    public final void onLowMemory() {
        Log.d(decodeString(358, 369, -22814), decodeString(369, 384, -21572));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // With no view there is no camera to record, so nothing is saved.
        if (this.mapView != null) {
            if (this.mapOptions == null) {
                this.mapOptions = new AMapOptions();
            }
            AMapOptions aMapOptions = this.mapOptions;
            // Writes the live camera into the same options object, so mapOptions afterwards
            // reflects the current view position rather than the one first passed in.
            aMapOptions.camera(((MapViewImpl) getMap()).getCameraPosition());
            this.mapOptions = aMapOptions;
            if (bundle != null) {
                try {
                    // The options travel as marshalled Parcel bytes; any failure is printed and
                    // the bundle is left without the entry.
                    Parcel parcel = Parcel.obtain();
                    this.mapOptions.writeToParcel(parcel, 0);
                    bundle.putByteArray(decodeString(0, 10, 3539), parcel.marshall());
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        // A null context is ignored, keeping whatever appContext was set earlier.
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    public final mapcore.LocationCallback getMap() {
        // Builds the view on first call; density setup runs before the constructor, so tileSize
        // and density are set when MapViewImpl is created.
        if (this.mapView == null) {
            if (appContext == null) {
                throw new NullPointerException(decodeString(10, 96, 5897));
            }
            initDensityConfig();
            this.mapView = new MapViewImpl(appContext);
        }
        return this.mapView;
    }

    /**
     * Does nothing when either the options or the view is null, so calling it before the view
     * exists has no effect.
     */
    public final void applyOptions(AMapOptions aMapOptions) {
        String tag = decodeString(96, 106, 1343);
        if (aMapOptions != null && this.mapView != null) {
            CameraPosition cameraPosition = aMapOptions.getCamera();
            if (cameraPosition != null) {
                float zoom = cameraPosition.zoom;
                float bearing = cameraPosition.bearing;
                float tilt = cameraPosition.tilt;
                LatLng target = cameraPosition.target;
                String cameraTag = decodeString(106, 120, 5173);
                CameraPosition position;
                try {
                    // A camera without a target is logged and still submitted, with a null
                    // position, in the message built below.
                    if (target != null) {
                        position = new CameraPosition(target, zoom, tilt, bearing);
                    } else {
                        Log.w(cameraTag, decodeString(120, 134, 7814));
                        position = null;
                    }
                } catch (Throwable th) {
                    ErrorLogger.reportError(cameraTag, decodeString(134, 139, 2563), th);
                    position = null;
                }
                map.CameraUpdateRequest cameraUpdate = new BasicCameraUpdate();
                cameraUpdate.updateType = map.CameraUpdateRequest.UpdateType.newCameraPosition;
                cameraUpdate.cameraPosition = position;
                // The camera update is queued on the view as a message with code 6 instead of
                // being applied directly.
                this.mapView.submit(new CameraMessage(cameraUpdate, 6));
            }
            UiSettingsParams uiSettingsParams = this.mapView.getUiSettingsParams();
            // Each getter returns a Boolean that is unboxed below; a null value throws
            // NullPointerException, which these RemoteException handlers do not catch and which
            // leaves the method early.
            Boolean scrollGestures = aMapOptions.getScrollGesturesEnabled();
            try {
                // never true; only lets the RemoteException handler below compile
                if (false) {
                    throw (RemoteException) null;
                }
                ((UiSettingsDelegateImpl) (UiSettingsDelegate) uiSettingsParams.delegate).scrollGesturesEnabled = scrollGestures.booleanValue();
            } catch (RemoteException e) {
                ErrorLogger.reportError(tag, decodeString(139, 163, 4177), e);
                e.printStackTrace();
            }
            Boolean zoomControls = aMapOptions.getZoomControlsEnabled();
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // After each visible control flag is stored, the settings handler receives a
                // message: 0 for zoom controls, 2 for scale controls and 1 for compass; gesture
                // flags send none.
                UiSettingsDelegateImpl settings = (UiSettingsDelegateImpl) (UiSettingsDelegate) uiSettingsParams.delegate;
                settings.zoomControlsEnabled = zoomControls.booleanValue();
                settings.handler.obtainMessage(0).sendToTarget();
            } catch (RemoteException e) {
                ErrorLogger.reportError(tag, decodeString(163, 185, 4510), e);
                e.printStackTrace();
            }
            Boolean zoomGestures = aMapOptions.getZoomGesturesEnabled();
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((UiSettingsDelegateImpl) (UiSettingsDelegate) uiSettingsParams.delegate).zoomEnabled = zoomGestures.booleanValue();
            } catch (RemoteException e) {
                ErrorLogger.reportError(tag, decodeString(185, 207, 7866), e);
                e.printStackTrace();
            }
            Boolean scaleControls = aMapOptions.getScaleControlsEnabled();
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                UiSettingsDelegateImpl settings = (UiSettingsDelegateImpl) (UiSettingsDelegate) uiSettingsParams.delegate;
                settings.scaleControlsEnabled = scaleControls.booleanValue();
                settings.handler.obtainMessage(2).sendToTarget();
            } catch (RemoteException e) {
                ErrorLogger.reportError(tag, decodeString(207, 224, 191), e);
                e.printStackTrace();
            }
            Boolean compass = aMapOptions.getCompassEnabled();
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                UiSettingsDelegateImpl settings = (UiSettingsDelegateImpl) (UiSettingsDelegate) uiSettingsParams.delegate;
                settings.compassEnabled = compass.booleanValue();
                settings.handler.obtainMessage(1).sendToTarget();
            } catch (RemoteException e) {
                ErrorLogger.reportError(tag, decodeString(224, 247, 169), e);
                e.printStackTrace();
            }
            // Runs after every flag has been stored, so the map delegate refreshes with the
            // complete settings.
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ((UiSettingsDelegateImpl) (UiSettingsDelegate) uiSettingsParams.delegate).mapDelegate.refresh();
            } catch (RemoteException e) {
                ErrorLogger.reportError(tag, decodeString(247, 262, 210), e);
                e.printStackTrace();
            }
            // Map type is applied last, straight on the view, not through the settings delegate.
            this.mapView.setMapType(aMapOptions.getMapType());
            aMapOptions.getZOrderOnTop().booleanValue();
            this.mapView.getClass();
        }
    }

    public final View onCreateView(LayoutInflater layoutInflater, Bundle bundle) {
        byte[] byteArray;
        // Same creation path as getMap, except that a missing appContext is first taken from the
        // inflater's context.
        if (this.mapView == null) {
            if (appContext == null && layoutInflater != null) {
                onAttach(layoutInflater.getContext().getApplicationContext());
            }
            if (appContext == null) {
                throw new NullPointerException(decodeString(262, 348, 998));
            }
            initDensityConfig();
            this.mapView = new MapViewImpl(appContext);
        }
        try {
            // Saved bytes are read only when no options are held and the bundle carries the entry.
            if (this.mapOptions == null && bundle != null && (byteArray = bundle.getByteArray(decodeString(348, 358, 7891))) != null) {
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(byteArray, 0, byteArray.length);
                // unmarshall leaves the read position at the end of the data, so it is rewound
                // before createFromParcel reads it.
                parcel.setDataPosition(0);
                AMapOptions.CREATOR.getClass();
                this.mapOptions = AMapOptions.CREATOR.createFromParcel(parcel);
            }
            applyOptions(this.mapOptions);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return this.mapView.view;
    }

    /**
     * Attaches and stores the options for onCreateView to apply later; nothing reaches a view
     * here.
     */
    public final void init(Activity activity, AMapOptions aMapOptions) {
        onAttach(activity);
        this.mapOptions = aMapOptions;
    }

    // XOR-decodes the slice [start, end) of ENCODED_STRINGS with the given key
    private static String decodeString(int start, int end, int key) {
        // The result has end minus start characters, one for each array entry in the slice;
        // decodeString(0, 10, key), for instance, yields 10 characters.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }
}
