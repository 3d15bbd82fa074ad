package locating

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.vallelia.dd.wmcamera.SharedData
import com.vallelia.dd.wmcamera.orm.bo.location.LocationBO

/**
 * Gets location fixes for the watermarks and tells its callbacks; the last fix is also kept in
 * SharedData.location.
 */
class LocationHelper private constructor(private val context: Context) {
    private val callbacks = LinkedHashSet<LocationCallback>()
    private var locationManager: LocationManager? = null

    fun addCallback(callback: LocationCallback) {
        callbacks.add(callback)
    }

    fun initLocationClient() {
        if (locationManager == null) {
            locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        }
    }

    /**
     * Asks for one fix from the best enabled provider that gives fixes of its own (never the passive
     * one); without one, the callbacks get null.
     */
    @SuppressLint("MissingPermission")
    fun startLocation() {
        val manager = locationManager
        val provider = manager?.getBestProvider(Criteria(), true)?.takeIf { it != LocationManager.PASSIVE_PROVIDER }
        if (provider == null) {
            deliver(null)
            return
        }
        try {
            manager.requestSingleUpdate(provider, { deliver(toLocationBO(it)) }, Looper.getMainLooper())
        } catch (e: SecurityException) {
            deliver(null)
        }
    }

    /**
     * The fix's position; its address stays empty: the reverse geocode and nearby search build, but
     * the key check refuses them and the names of their requests and replies are hidden (README).
     */
    private fun toLocationBO(location: Location) = LocationBO().apply {
        province = ""
        city = ""
        district = ""
        aoiname = ""
        lat = location.latitude
        lon = location.longitude
        accuracy = location.accuracy.toInt()
        altitude = location.altitude.toInt()
        speed = location.speed.toInt()
        bearing = location.bearing.toInt()
        provider = location.provider
        time = location.time
    }

    private fun deliver(location: LocationBO?) {
        if (location != null) {
            SharedData.location = location
        }
        callbacks.toList().forEach { it.onLocated(location) }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: LocationHelper? = null

        @Synchronized
        fun getInstance(context: Context): LocationHelper =
            instance ?: LocationHelper(context.applicationContext).also { instance = it }
    }
}
