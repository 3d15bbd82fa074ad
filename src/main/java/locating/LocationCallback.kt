package locating

import com.vallelia.dd.wmcamera.orm.bo.location.LocationBO

/** Told each location fix, or null when none could be had. */
interface LocationCallback {
    fun onLocated(location: LocationBO?)
}
