/*
 * Holds the camera screen's state as LiveData: the sticker list and the chosen sticker, the device
 * location and the current weather. loadSticker and loadWeather read the stored sticker and the
 * cached weather through LastStickerSource and CachedWeatherSource on an io thread, then set the
 * LiveData on the main thread. selectSticker changes the chosen sticker and can also store it.
 * startLocating feeds location fixes from LocationHelper into location, and fetchWeather turns one
 * LocationBO into a weather request whose mapped WeatherVO goes to weather and SharedData.weather.
 */
package com.vallelia.dd.wmcamera.ui.viewmodel

import android.app.Application
import android.util.Log
import android.view.View
import androidx.annotation.NonNull
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.Utils
import com.vallelia.dd.wmcamera.SharedData
import com.vallelia.dd.wmcamera.orm.bo.location.LocationBO
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import locating.LocationCallback
import locating.LocationHelper
import mapper.WeatherMapper
import request.RequestParams
import model.StickerItem
import stickertype.StickerType
import store.StickerBeanStore
import java.util.HashMap

class AppViewModel(@NonNull application: Application) : AndroidViewModel(application) {
    /**
     * selectSticker rebuilds this list to move the selection flag; while it holds null,
     * selectSticker leaves it null.
     */
    val stickers = MutableLiveData<MutableList<StickerItem>>()
    val location = MutableLiveData<LocationBO>()

    private val weatherViewModel: WeatherViewModel
    val weather = MutableLiveData<WeatherVO>()

    /**
     * The factory's create builds a new WeatherViewModel each time an AppViewModel is constructed,
     * outside any ViewModelStore, so it lives only as long as this field.
     */
    init {
        weatherViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(WeatherViewModel::class.java)
    }

    /**
     * Set by loadSticker from the stored sticker and by selectSticker when the user picks one.
     */
    val sticker = MutableLiveData<StickerType>()

    fun loadSticker() {
        // The stored sticker is read on an io thread, and the result is delivered on the main
        // thread, because LiveData.value may only be set there.
        Observable.create(LastStickerSource())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<StickerType> {
                // Masked text for the error log: decode reads range 17..29 as the tag and 0..17 as
                // the message prefix.
                private val strings = shortArrayOf(
                    -22386, -22385, -22364, -22381, -22381, -22386, -22381, -22309, -22335, 11094,
                    -1225, -2126, -1364, 9685, -10663, -22309, -22335, -17420, -17467, -17467, -17437, -17444, -17456,
                    -17470, -17416, -17446, -17455, -17456, -17447
                )

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(stickerType: StickerType) {
                    sticker.value = stickerType
                }

                override fun onError(e: Throwable) {
                    // A failure is only logged, so sticker keeps whatever value it held before.
                    Log.d(decode(17, 29, -17483), decode(0, 17, -22303) + e.localizedMessage)
                }

                override fun onComplete() {

                }

                // Decodes the XOR-masked characters strings[start until end]
                private fun decode(start: Int, end: Int, key: Int): String {
                    val chars = CharArray(end - start)
                    for (i in 0 until end - start) {
                        // Each short is XORed with the key and narrowed to a Char; for example, a
                        // stored 5 with key 3 gives char code 6.
                        chars[i] = (strings[start + i].toInt() xor key).toChar()
                    }
                    return String(chars)
                }
            })
    }

    fun loadWeather() {
        // CachedWeatherSource signals an error when the cache entry is empty or missing; onError
        // below only logs it, and weather stays unchanged.
        Observable.create(CachedWeatherSource())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<WeatherVO> {
                private val strings = shortArrayOf(
                    -18023, -18024, -17997, -18044, -18044, -18023, -18044, -17972, -17962, -32162,
                    -32145, -32145, -32183, -32138, -32134, -32152, -32174, -32144, -32133, -32134, -32141, 5416, 5417,
                    5385, 5410, 5439, 5427, 5501, 5479, -24900, 18065, 28038, 25503, 27220, 19999, 19566, 31059, 23206,
                    29992, 5501, 5479, 199, 246, 246, 208, 239, 227, 241, 203, 233, 226, 227, 234
                )

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(weatherVO: WeatherVO) {
                    // Logs the parsed weather before publishing it on the main thread.
                    Log.d(decode(41, 53, 134), decode(21, 41, 5447) + weatherVO)
                    weather.value = weatherVO
                }

                override fun onError(e: Throwable) {
                    Log.d(decode(9, 21, -32225), decode(0, 9, -17930) + e.localizedMessage)
                }

                override fun onComplete() {

                }

                // Decodes the XOR-masked characters strings[start until end]
                private fun decode(start: Int, end: Int, key: Int): String {
                    val chars = CharArray(end - start)
                    for (i in 0 until end - start) {
                        chars[i] = (strings[start + i].toInt() xor key).toChar()
                    }
                    return String(chars)
                }
            })
    }

    /**
     * Shows the chosen sticker and marks it in the list; remember = true also keeps it as the
     * sticker the camera screen starts with.
     */
    fun selectSticker(item: StickerItem?, remember: Boolean, view: View?) {
        // A null item does nothing: the list, the chosen sticker and the store all stay as they
        // were.
        item ?: return
        if (remember) {
            // Stored only when remember is true, so a selection made without it lasts only as long
            // as this ViewModel.
            StickerBeanStore.lastSticker = item.sticker
        }
        // Items are matched by sticker equality. For example, [A(false), B(true)] with A selected
        // becomes [A(true), B(false)]; new items and a new list are built, so observers see a new
        // value.
        stickers.value = stickers.value?.map { StickerItem(it.sticker, it.sticker == item.sticker) }?.toMutableList()
        sticker.value = item.sticker
    }

    fun startLocating() {
        // The callback passes a null LocationBO straight through, so location can be set to null.
        LocationHelper.getInstance(Utils.getApp()).addCallback(object : LocationCallback {
            override fun onLocated(location: LocationBO?) {
                this@AppViewModel.location.value = location
            }
        })
        // The callback is registered first, then the client is initialised and started, in that
        // order.
        LocationHelper.getInstance(Utils.getApp()).initLocationClient()
        LocationHelper.getInstance(Utils.getApp()).startLocation()
    }

    fun fetchWeather(location: LocationBO) {
        // Keys come from the companion table; the last value joins longitude and latitude, for
        // example lon 120.1 and lat 30.2 give "120.1,30.2".
        val params = HashMap<String, String>()
        params[decode(25, 33, 1199)] = location.province
        params[decode(46, 50, 9964)] = location.city
        params[decode(67, 75, 2374)] = location.district
        params[decode(75, 81, 7105)] = "${location.lon},${location.lat}"
        // Called on the filled map before it is handed to getWeather.
        RequestParams.prepare(params)
        weatherViewModel.getWeatherApi().getWeather(params)
            .subscribeOn(Schedulers.io())
            .flatMap(WeatherMapper(weatherViewModel, location))
            .subscribe(object : Observer<WeatherVO> {
                private val strings = shortArrayOf(
                    -22927, -22928, -22949, -22932, -22932, -22927, -22932, -23004, -22978, 9641,
                    -2616, -201, -13814, 13063, 11761, -23004, -22978, -30808, -30823, -30823, -30785, -30848, -30836,
                    -30818, -30812, -30842, -30835, -30836, -30843
                )

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(weatherVO: WeatherVO) {
                    weather.value = weatherVO
                    // The weather is also copied into SharedData so code outside this ViewModel
                    // can read the latest value.
                    SharedData.weather = weatherVO
                }

                override fun onError(e: Throwable) {
                    Log.d(decode(17, 29, -30743), decode(0, 17, -23010) + e.localizedMessage)
                }

                override fun onComplete() {

                }

                // Decodes the XOR-masked characters strings[start until end]
                private fun decode(start: Int, end: Int, key: Int): String {
                    val chars = CharArray(end - start)
                    for (i in 0 until end - start) {
                        chars[i] = (strings[start + i].toInt() xor key).toChar()
                    }
                    return String(chars)
                }
            })
    }

    companion object {
        /**
         * Holds the masked request-parameter keys that fetchWeather decodes, each by its own range
         * and key.
         */
        private val STRINGS = shortArrayOf(
            7477, 7478, 7482, 7480, 7469, 7472, 7478, 7479, 9252, 9255, 9259, 9257, 9276, 9249,
            9255, 9254, 9318, 9272, 9274, 9255, 9278, 9249, 9254, 9259, 9261, 1247, 1245, 1216, 1241, 1222, 1217, 1228,
            1226, 1558, 1557, 1561, 1563, 1550, 1555, 1557, 1556, 1620, 1561, 1555, 1550, 1539, 9871, 9861, 9880, 9877,
            7325, 7326, 7314, 7312, 7301, 7320, 7326, 7327, 7391, 7317, 7320, 7298, 7301, 7299, 7320, 7314, 7301, 2338,
            2351, 2357, 2354, 2356, 2351, 2341, 2354, 7085, 7086, 7087, 7085, 7072, 7093, 8599, 8603, 8578, 8633, 8597,
            8596, 8601, 8591, 8584, 8584, 8607, 8596, 8601, 8579, 9075, 9060, 9079, 9079, 9076, 9059, 9026, 9080, 9067,
            9076, 4092, 4079, 4084, 4026, 4093, 4095, 4078, 4045, 4095, 4091, 4078, 4082, 4095, 4072, 4018, 4086, 4085,
            4089, 4091, 4078, 4083, 4085, 4084, 4000, 12220, 4078, 4067, 4056, 4053, 4019, 3984, 4026, 4026, 4026, 4026,
            4026, 4026, 4026, 4026, 4026, 4026, 4026, 4026, 4071, 3984, 4026, 4026, 4026, 4026, 4071
        )

        // Decodes the XOR-masked characters STRINGS[start until end]
        private fun decode(start: Int, end: Int, key: Int): String {
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (STRINGS[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
