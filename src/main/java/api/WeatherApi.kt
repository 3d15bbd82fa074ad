package api

import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import com.vallelia.dd.wmcamera.orm.weather.CityBO
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The weather service: the city of a place, then that city's current conditions. */
interface WeatherApi {
    @GET("weather/city")
    fun getWeather(@QueryMap params: HashMap<String, String>): Observable<CityBO>

    @GET("weather/current")
    fun getCurrentWeather(@Query("cityId") cityId: String): Observable<WeatherVO>
}
