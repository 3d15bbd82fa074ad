/*
 * Holds one process-wide weather value and one location value, each starting as a default
 * instance.
 */
package com.vallelia.dd.wmcamera

import com.vallelia.dd.wmcamera.orm.bo.location.LocationBO
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO

object SharedData {
    var weather: WeatherVO = WeatherVO()
    @JvmField
    var location: LocationBO = LocationBO()
}
