/*
 * Opens a Preferences DataStore through a Context extension property and builds its file name when
 * the object loads, by XOR-decoding a slice of a short array. The read and save helpers reach the
 * store through with(DataStoreUtils).
 */
package com.zenvivel.switchmodel.util

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

object DataStoreUtils {

    // 简单的 XOR 字符串加密解密函数
    private val encodedChars = shortArrayOf(5470, 5467, 5454, 5467, 5481, 5454, 5461, 5448, 5471, 5633, 5635, 5650, 5666, 5639, 5650, 5639, 5685, 5650, 5641, 5652, 5635, 5710, 5674, 5639, 5640, 5634, 5652, 5641, 5647, 5634, 5705, 5637, 5641, 5640, 5650, 5635, 5640, 5650, 5705, 5669, 5641, 5640, 5650, 5635, 5662, 5650, 5725, 5711, 5674, 5639, 5640, 5634, 5652, 5641, 5647, 5634, 5662, 5705, 5634, 5639, 5650, 5639, 5653, 5650, 5641, 5652, 5635, 5705, 5637, 5641, 5652, 5635, 5705, 5666, 5639, 5650, 5639, 5685, 5650, 5641, 5652, 5635, 5725, 2134, 2130, 2124, 2129, 2118, 2125, 2120, 2122, 2113, 2112, 2121, 2170, 2113, 2116, 2129, 2116, 2166, 2129, 2122, 2135, 2112, 2170, 2118, 2122, 2123, 2115, 2124, 2114)

    /**
     * Reads indices from start (inclusive) to end (exclusive) and XORs each one with xorKey. For
     * example, 83 to 111 gives 28 chars, and an end below start throws on the negative array size.
     */
    private fun decodeString(start: Int, end: Int, xorKey: Int): String {
        val chars = CharArray(end - start)
        for (i in 0 until end - start) {
            chars[i] = (encodedChars[start + i].toInt() xor xorKey).toChar()
        }
        return String(chars)
    }
    val Context.dataStore by preferencesDataStore(name = decodeString(83, 111, 2085))
}
