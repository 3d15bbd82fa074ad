/*
 * Caches the switch service reply. fetchData writes the raw JSON to storage through
 * SaveStringCoroutine and drops the parsed copy, and loadCachedData rebuilds that copy with Gson,
 * reading storage only while it is null. Both methods are synchronized on the instance and block
 * their thread with runBlocking until the storage call finishes, so a load and a save never
 * interleave.
 */
package app.switchmodel

import android.content.Context
import android.util.Log
import com.zenvivel.switchmodel.bean.SMResponseData
import com.zenvivel.switchmodel.util.ReadStringCoroutine
import com.zenvivel.switchmodel.util.SaveStringCoroutine
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref

class SwitchConfig {
    /**
     * Null means not loaded yet or cleared by fetchData; only loadCachedData sets a value.
     */
    var responseData: SMResponseData? = null

    @Synchronized
    fun fetchData(context: Context, data: String) {
        // runBlocking waits for the save to finish, which is what lets the next step treat the new
        // data as already stored.
        runBlocking {
            SaveStringCoroutine.saveString(context.applicationContext, decode(5657, 37, 47), data)
        }
        // Cleared once the new data is stored; a read (locked against this) can't put old data back.
        responseData = null
    }

    @Synchronized
    fun loadCachedData(context: Context) {
        if (responseData == null) {
            val switchData = decode(564, 73, 83)
            // A Ref.ObjectRef lets readString write its result into data.element; it starts as an
            // empty string, and an empty default is passed to the read as well.
            val data = Ref.ObjectRef<String>()
            data.element = ""
            runBlocking {
                ReadStringCoroutine.readString(
                    context.applicationContext,
                    data,
                    switchData,
                    ""
                )
            }

            // An empty result leaves responseData null, so the next call reads storage again; a
            // parse failure is logged and also leaves it null.
            if (data.element!!.isNotEmpty())
                try{
                    responseData = Gson().fromJson(
                        data.element,
                        SMResponseData::class.java
                    )
                } catch (e: Exception) {
                    Log.e(decode(1463, 83, 94), decode(6536, 94, 121))
                    e.printStackTrace()
                }
        }
    }

    companion object {
        private val encodedChars = shortArrayOf(
            5819, 5815, 5814, 5804, 5821, 5792, 5804, 9974, 9967, 9971, 9970, 5455, 5443, 5442,
            5464, 5449, 5460, 5464, 5378, 5453, 5468, 5468, 5440, 5445, 5455, 5453, 5464, 5445, 5443, 5442, 5487, 5443,
            5442, 5464, 5449, 5460, 5464, 5754, 5750, 5751, 5759, 5744, 5758, 5715, 5738, 5750, 5751, 5590, 5594, 5595,
            5569, 5584, 5581, 5569, 5531, 5588, 5573, 5573, 5593, 5596, 5590, 5588, 5569, 5596, 5594, 5595, 5622, 5594,
            5595, 5569, 5584, 5581, 5569, 599, 603, 602, 594, 605, 595, 638, 583, 603, 602, 1508, 1472, 1502, 1475,
            1492, 1503, 1530, 1496, 1491, 1490, 1499, 6626, 6651, 6631, 6630, 6604, 6633, 6652, 6633, 6568, 6638, 6650,
            6631, 6629, 6594, 6651, 6631, 6630, 6568, 6605, 6640, 6635, 6637, 6648, 6652, 6625, 6631, 6630
        )

        private fun decode(key: Int, start: Int, end: Int): String =
            CharArray(end - start) { i ->
                (encodedChars[start + i].toInt() xor key).toChar()
            }.concatToString()
    }
}
