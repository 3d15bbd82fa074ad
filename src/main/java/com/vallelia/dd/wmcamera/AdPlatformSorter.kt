/*
 * Turns the cached ad configuration into an ordered array of ad platforms for one event key.
 * getPlatformOrder first loads the cached data held by AdConfigManager. It then takes the entry
 * whose uadActionKey equals eventKey(), splits its uadSdkSort text on a separator, and maps each
 * token to an AdInfo value in the same order. All literal text, including the tokens and log
 * messages, is rebuilt at call time by decode from the shared ENCODED table.
 */
package com.vallelia.dd.wmcamera

import ad.AdInfo
import app.switchmodel.AdConfigManager
import android.content.Context
import android.util.Log

object AdPlatformSorter {
    private val ENCODED = shortArrayOf(139, 136, 148, 153, 139, 144, 7911, 5604, 5543, 5541, 5546, 5603, 5552, 5604, 5538,
        5549, 5546, 5536, 8946, 8918, 8904, 8917, 8898, 8905, 8940, 8910, 8901, 8900, 8909, 7623, 7621, 7636, 7668,
        7641, 7632, 7621, 7663, 7634, 7620, 7621, 7634, 7552, 7636, 7641, 7632, 7621, 7662, 7617, 7629, 7621, 7581,
        6017, 6028, 6021, 6032, 6075, 6036, 6040, 6032, 6088, 6022, 6021, 6041, 6036, 6022, 6045, 6101, 6034, 6032,
        6017, 6049, 6028, 6021, 6032, 6074, 6023, 6033, 6032, 6023, 6101, 6064, 6029, 6038, 6032, 6021, 6017, 6044,
        6042, 6043, 2880, 2901, 2888, 2890, 2888, 2901, 2882, 6275, 6272, 6288, 4244, 4236, 5564, 5543, 5565, 5564,
        5537, 5545, 5543, 6031, 6034, 6022, 6032, 6018, 6030)

    /**
     * Returns null when there is no response data, when no entry matches, or when the lookup
     * throws before a match. Otherwise it returns one AdInfo per split token, so a repeated token
     * gives repeated slots.
     */
    fun getPlatformOrder(context: Context): Array<AdInfo>? {
        var sortPlatformList: List<String?>? = null
        val eventCode = eventKey()

        var platformStringArray: Array<AdInfo>? = null
        val dataSource = AdConfigManager.getInstance(context).dataHolder
        // The cache has to be loaded before responseData is read below.
        dataSource.loadCachedData(context)
        if (dataSource.responseData != null) {
            if (!dataSource.responseData?.data.isNullOrEmpty()) {
                val tag = decode(18, 29, 8865)
                try {
                    var found = false
                    // The break keeps only the first matching entry when several share the key.
                    for (data in dataSource.responseData!!.data) {
                        if (eventCode == data.uadActionKey) {
                            sortPlatformList = data.uadSdkSort.split(decode(6, 7, 7883))
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        Log.e(tag, decode(29, 51, 7584) + eventCode + decode(7, 18, 5572))
                    }
                } catch (e: Exception) {
                    Log.e(tag, decode(51, 89, 6133))
                    e.printStackTrace()
                }
            }
            // Kotlin's split never returns an empty list. A matched but empty uadSdkSort therefore
            // still yields a one-element array, and that slot stays CSJ.
            if (sortPlatformList != null && sortPlatformList.isNotEmpty()) {
                // 未识别的平台默认使用 CSJ
                platformStringArray = Array(sortPlatformList.size){AdInfo.CSJ}
                for (i in sortPlatformList.indices) {
                    // Matching is exact and case-sensitive, and a token with no matching branch
                    // keeps the CSJ default set just above.
                    when (sortPlatformList[i]) {
                        decode(96, 99, 6372) -> platformStringArray[i] =
                            AdInfo.GDT

                        decode(101, 108, 5576) -> platformStringArray[i] =
                            AdInfo.CSJ

                        decode(99, 101, 4351) -> platformStringArray[i] =
                            AdInfo.KS

                        decode(108, 114, 6119) -> platformStringArray[i] =
                            AdInfo.HW

                        decode(89, 96, 2855) -> platformStringArray[i] =
                            AdInfo.CSJMORE
                    }
                }
            }
        }
        return platformStringArray
    }

    /** The switch event whose platform order the splash ad follows. */
    fun eventKey() = decode(0, 6, 248)

    /**
     * Copies ENCODED from start (inclusive) to end (exclusive), so the result has end - start
     * chars. Each value is XORed with the same key and its low 16 bits become a char, and a range
     * outside the table throws.
     */
    private fun decode(start: Int, end: Int, key: Int): String {
        val chars = CharArray(end - start)
        for (i in 0 until end - start) {
            chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
        }
        return String(chars)
    }
}
