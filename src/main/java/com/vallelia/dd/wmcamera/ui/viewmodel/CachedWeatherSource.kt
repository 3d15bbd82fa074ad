package com.vallelia.dd.wmcamera.ui.viewmodel

import android.text.TextUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Loads the cached weather JSON from the disk cache and emits either the parsed WeatherVO or an
 * error.
 */
class CachedWeatherSource : ObservableOnSubscribe<WeatherVO> {
    override fun subscribe(emitter: ObservableEmitter<WeatherVO>) {
        // CacheDiskUtils drops an expired entry and reads it as a miss; an entry saved without a
        // time never expires.
        val loadedWeatherValue: String? = CacheDiskUtils.getInstance().getString(cacheKey())
        // Both a null and an empty cached string end in onError, so the caller cannot tell a cache
        // miss from an empty entry.
        if (TextUtils.isEmpty(loadedWeatherValue)) {
            emitter.onError(IllegalStateException(decode(53, 63, 8629)))
        } else {
            // Parses the JSON into WeatherVO; a parse failure throws inside subscribe, and RxJava
            // routes that to onError.
            val weatherVO = GsonUtils.fromJson(loadedWeatherValue, WeatherVO::class.java)
            emitter.onNext(weatherVO)
        }
    }

    companion object {
        /** The disk-cache key of the last weather, which WeatherMapper writes. */
        fun cacheKey() = decode(0, 25, 1352)

        private val STRINGS = shortArrayOf(
            1339, 1340, 1303, 1315, 1325, 1329, 1303, 1324, 1313, 1339, 1315, 1303, 1323, 1321,
            1323, 1312, 1325, 1303, 1343, 1325, 1321, 1340, 1312, 1325, 1338, 3684, 973, 994, 999, 1006, 962, 964, 990,
            1023, 994, 999, 1016, 6883, 6886, 6821, 6892, 6902, 6821, 6891, 6896, 6889, 6889, 6827, 9825, 9824, 9842,
            9753, 9740, 18079, -24062, 29283, 29573, 24230, 31469, 30876, 19873, 28244, 16858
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
