package mapper

import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import com.vallelia.dd.wmcamera.orm.bo.location.LocationBO
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.orm.weather.CityBO
import com.vallelia.dd.wmcamera.ui.viewmodel.CachedWeatherSource
import com.vallelia.dd.wmcamera.ui.viewmodel.WeatherViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Turns the city reply into that city's current weather for the place, keeps it in the disk cache
 * that CachedWeatherSource reads, and hands it on on the main thread.
 */
class WeatherMapper(
    private val weatherViewModel: WeatherViewModel,
    private val location: LocationBO,
) : Function<CityBO, ObservableSource<WeatherVO>> {
    override fun apply(city: CityBO): ObservableSource<WeatherVO> =
        weatherViewModel.getWeatherApi().getCurrentWeather(city.data.id)
            .map { weather ->
                weather.city = city
                weather.locationBO = location
                CacheDiskUtils.getInstance().put(CachedWeatherSource.cacheKey(), GsonUtils.toJson(weather))
                weather
            }
            .observeOn(AndroidSchedulers.mainThread())
}
