package app.location;

import android.content.Context;
import android.os.Bundle;

/**
 * The interfaces of the 2D map's parts.
 */
public final class MapInterfaces {
    /** What a map fragment or view hands on to the map: its life and the map itself. */
    public interface MapLifecycleDelegate {
        void onAttach(Context context);

        void onStart();

        void onResume();

        void onPause();

        void onDestroy();

        void onLowMemory();

        void onSaveInstanceState(Bundle bundle);

        mapcore.LocationCallback getMap();
    }
}
