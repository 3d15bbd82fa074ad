/*
 * Takes a location update and ignores null. It shows a new WeatherVO that holds only the location
 * on the current sticker, then asks the view model to fetch weather for that location.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import com.vallelia.dd.wmcamera.orm.bo.location.LocationBO
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO

internal class LocationWeatherHandler(private val fragment: TakePhotoFragment): Function1<LocationBO?, Unit> {
    override fun invoke(locationBO: LocationBO?) {
        locationBO?: return
        val weatherVO = WeatherVO()
        weatherVO.locationBO = locationBO
        fragment.stickerView?.setData(weatherVO)
        fragment.appViewModel.fetchWeather(locationBO)
    }
}
