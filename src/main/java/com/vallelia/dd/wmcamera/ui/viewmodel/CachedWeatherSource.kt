package com.vallelia.dd.wmcamera.ui.viewmodel

import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.c_2
import com.blankj.utilcode.util.g_2
import com.blankj.utilcode.util.h_2
import com.blankj.utilcode.util.v_2
import com.vallelia.dd.wmcamera.orm.vo.WeatherVO
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.Charset

/**
 * Loads the cached weather JSON from the cache directory, checks its stored expiry time, and emits
 * either the parsed WeatherVO or an error.
 */
class CachedWeatherSource : ObservableOnSubscribe<WeatherVO> {
    override fun subscribe(emitter: ObservableEmitter<WeatherVO>) {
        var cacheBytes: ByteArray? = null
        val cacheManager = c_2.b().a()
        if (cacheManager != null) {
            val key = decode(0, 25, 1352)
            val fileName = c_2.b_2.a(key)
            var file: File? = File(cacheManager.f, fileName)
            // A missing file is treated like a cache miss, so cacheBytes stays null.
            if (!file!!.exists()) {
                file = null
            }
            if (file != null) {
                var fileBytes: ByteArray? = null
                if (file.exists() || g_2.b(file.absolutePath)) {
                    var c: FileChannel? = null
                    try {
                        c = RandomAccessFile(file, decode(25, 26, 3606)).channel
                        if (c == null) {
                            Log.e(decode(26, 37, 907), decode(37, 48, 6789))
                            fileBytes = ByteArray(0)
                        } else {
                            // The buffer is sized to the whole file, so a file larger than
                            // Int.MAX_VALUE bytes would be cut short by toInt().
                            val buffer = ByteBuffer.allocate(c.size().toInt())
                            while (c.read(buffer) > 0) {
                                // keep reading until the whole file is in the buffer
                            }
                            fileBytes = buffer.array()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        try {
                            c?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
                // When the bytes carry a time header, positions 2 until 12 hold the expiry time in
                // seconds, which is turned into milliseconds; a header that cannot be parsed
                // counts as having no expiry time (-1).
                val saveTime = if (c_2.a.b(fileBytes)) {
                    val saveTimeStr = String(c_2.a.a(fileBytes, 2, 12))
                    try {
                        saveTimeStr.toLong() * 1000L
                    } catch (nfe: NumberFormatException) {
                        -1L
                    }
                } else -1L

                // An entry with no expiry time (-1) never expires.
                val hasExpired = saveTime != -1L && System.currentTimeMillis() > saveTime

                val lastModifiedMap = cacheManager.e
                // On a hit the file's last-modified time and the in-memory map are refreshed, and
                // the header (the first 14 bytes) is dropped when present.
                if (!hasExpired) {
                    val timeInMillis = System.currentTimeMillis()
                    file.setLastModified(timeInMillis)
                    lastModifiedMap[file] = timeInMillis
                    cacheBytes =
                        if (c_2.a.b(fileBytes)) c_2.a.a(fileBytes!!, 14, fileBytes.size) else fileBytes
                } else {
                    val fileName2 = c_2.b_2.a(key)
                    var file2: File? = File(cacheManager.f, fileName2)
                    if (!file2!!.exists()) {
                        file2 = null
                    }
                    // The size and count totals are only lowered when the delete actually
                    // succeeds, so they stay in step with what is on disk.
                    if (file2 != null && file2.delete()) {
                        cacheManager.a.addAndGet(-file2.length())
                        cacheManager.b.addAndGet(-1)
                        lastModifiedMap.remove(file2)
                    }
                    cacheBytes = null
                }
            }
        }
        val value = cacheBytes
        var loadedWeatherValue: String? = null
        if (value != null) {
            loadedWeatherValue = try {
                val charsetName = if (v_2.b("")
                    || !Charset.isSupported("")
                ) decode(48, 53, 9780) else ""
                String(value, Charset.forName(charsetName))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                String(value)
            }
        }
        // Both a null and an empty cached string end in onError, so the caller cannot tell a cache
        // miss from an empty entry.
        if (TextUtils.isEmpty(loadedWeatherValue)) {
            emitter.onError(IllegalStateException(decode(53, 63, 8629)))
        } else {
            // Parses the JSON into WeatherVO; a parse failure throws inside subscribe, and RxJava
            // routes that to onError.
            val weatherVO = h_2.a().b(WeatherVO::class.java, loadedWeatherValue) as WeatherVO
            emitter.onNext(weatherVO)
        }
    }

    companion object {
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
