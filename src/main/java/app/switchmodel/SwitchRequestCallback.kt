/*
 * Handles the reply to the switch request that AdConfigManager sends. A reply is kept only when
 * the HTTP code is 200, the body is non-empty and the parsed statusCode is also 200; the raw body
 * then goes to the owner's SwitchConfig. Every other outcome, including a network failure or a
 * parse exception, is both logged and reported through AdConfigManager.logEvent as a decoded
 * message followed by the failing code or exception.
 */
package app.switchmodel

import android.content.Context
import android.util.Log
import com.zenvivel.switchmodel.bean.SMResponseData
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class SwitchRequestCallback(private val owner: AdConfigManager, private val context: Context) :
    Callback {

    companion object {
        private val encodedChars = shortArrayOf(
            15811, 15809, 15820, 15820, 13623, 9586, 9589, 9586, 9583, 9523, 9522, 9531, 13248,
            13284, 13306, 13287, 13296, 13307, 13278, 13308, 13303, 13302, 13311, 5510, 5538, 5564, 5537, 5558, 5565,
            5528, 5562, 5553, 5552, 5561, 12008, 12015, 12008, 12021, 11945, 11944, 11937, 12014, 12015, 11987, 12004,
            12018, 12017, 12014, 12015, 12018, 12004, 11937, 11972, 12019, 12019, 12014, 12019, 11937, 12018, 12021,
            12000, 12021, 12020, 12018, 11970, 12014, 12005, 12004, 11964, 8726, 8721, 8726, 8715, 8791, 8790, 8799,
            8720, 8721, 8749, 8730, 8716, 8719, 8720, 8721, 8716, 8730, 8799, 8762, 8717, 8717, 8720, 8717, 8799, 8717,
            8730, 8716, 8719, 8720, 8721, 8716, 8730, 8764, 8720, 8731, 8730, 8770, 13565, 13567, 13554, 13554, 12291,
            12308, 12290, 12289, 12318, 12319, 12290, 12308, 10680, 10687, 10680, 10661, 10745, 10744, 10737, 10686,
            10687, 10627, 10676, 10658, 10657, 10686, 10687, 10658, 10676, 10737, 10644, 10665, 10674, 10676, 10657,
            10661, 10680, 10686, 10687, 10731, 10737
        )

        private fun decode(key: Int, start: Int, end: Int) = CharArray(end - start) { i ->
            (encodedChars[start + i].toInt() xor key).toChar()
        }.concatToString()
    }

    /**
     * Called on an OkHttp thread when the request could not complete; a null e.message appears as
     * the text null in the string template.
     */
    override fun onFailure(call: Call, e: IOException) {
        val errorMessage = decode(9499, 5, 12)
        AdConfigManager.logEvent(context, "$errorMessage${e.message}")
        Log.e(decode(13203, 12, 23), "$errorMessage${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        val response_pattern = decode(5589, 23, 34)
        val response_code_error = decode(11905, 34, 69)
        val cache_tag = decode(8831, 69, 106)

        try {
            // string() consumes the body, so this one text is both parsed here and stored below.
            val responseBody = response.body?.string()
            if (!responseBody.isNullOrEmpty() && response.code == 200) {
                val responseData = Gson().fromJson(responseBody, SMResponseData::class.java)
                // An HTTP 200 can still carry a failing statusCode in its JSON; statusCode 500,
                // for example, is reported as response_code_error followed by 500, and nothing is
                // stored.
                if (responseData.statusCode == 200) {
                    // The raw body is stored rather than responseData, and SwitchConfig parses it
                    // again when it next loads.
                    owner.dataHolder.fetchData(context, responseBody)
                } else {
                    val statusError = response_code_error + responseData.statusCode
                    AdConfigManager.logEvent(context, statusError)
                    Log.e(response_pattern, statusError)
                }
            } else {
                // Reached for a non-200 HTTP code or for an empty body; an empty body with code
                // 200 gives a message ending in 200.
                val failedStatus = cache_tag + response.code
                AdConfigManager.logEvent(context, failedStatus)
                Log.e(response_pattern, failedStatus)
            }
        } catch (e: Exception) {
            // Covers Gson parse errors and storage failures alike, appending the exception's
            // toString.
            val exceptionMessage = decode(10705, 118, 147) + e
            AdConfigManager.logEvent(context, exceptionMessage)
            e.printStackTrace()
            Log.e(response_pattern, exceptionMessage)
        }
    }
}
