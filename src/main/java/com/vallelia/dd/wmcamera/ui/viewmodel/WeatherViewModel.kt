/*
 * Builds one WeatherApi from RetrofitClient's Retrofit instance when it is constructed and hands
 * out that same instance; AppViewModel calls it for weather requests and also passes this
 * ViewModel to WeatherMapper.
 */
package com.vallelia.dd.wmcamera.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.WeatherApi
import network.RetrofitClient

class WeatherViewModel(application: Application) : AndroidViewModel(application) {
    init {
        // created but never observed
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    private val weatherApi: WeatherApi = RetrofitClient.instance
        .getRetrofit()
        .create(WeatherApi::class.java)

    fun getWeatherApi(): WeatherApi {
        return weatherApi
    }
}
