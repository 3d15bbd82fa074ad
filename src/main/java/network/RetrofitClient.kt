/*
 * Builds a single Retrofit instance for the weather API on first use, with Gson bodies and RxJava
 * 3 return types. The base URL is read from the app's manifest meta-data.
 */
package network

import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The Retrofit client of the weather service, whose address the manifest's WEATHER_BASE_URL gives. */
class RetrofitClient private constructor() {
    private val client: Retrofit by lazy {
        val app = Utils.getApp()
        val baseUrl = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("WEATHER_BASE_URL")!!
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    fun getRetrofit(): Retrofit = client

    companion object {
        val instance: RetrofitClient by lazy { RetrofitClient() }
    }
}
