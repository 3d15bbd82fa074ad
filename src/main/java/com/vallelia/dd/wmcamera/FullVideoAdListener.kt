/*
 * Turns full-screen video ad callbacks into actions on the owning FullVideoActivity and into
 * reported events. When the ad is cached, it is shown only if the activity is resumed. Otherwise
 * the ad reference is dropped and the activity finishes. An error or a close also finishes the
 * activity. The show, skip and bar-click callbacks only report an event, and completion does
 * nothing.
 */
package com.vallelia.dd.wmcamera

import android.util.Log
import api.fullvideo.FullVideo_API_TT
import com.zenvivel.umlibrary.UMPostUtils

class FullVideoAdListener(private val activity: FullVideoActivity) :
    FullVideo_API_TT.TTFullVideoListener {
    /**
     * isResumed is kept current by the activity's onResume and onPause, so a paused activity never
     * gets the ad shown over it.
     */
    override fun onFullScreenVideoCachedReady() {
        if (activity.isResumed){
            activity.loadingDialog?.dismiss()
            activity.fullVideoAd?.show(activity)
        }else{
            // Clearing the reference before finish leaves the activity holding no ad it did not
            // show.
            activity.fullVideoAd = null
            activity.finish()
        }
    }

    override fun onError(code: Int, message: String) {
        // The dialog is dismissed first so it does not stay up while the activity closes.
        activity.loadingDialog?.dismiss()
        UMPostUtils.onEvent(activity.applicationContext, decode(25, 54, -23355))
        // The logged text is the error message, then a decoded separator, then the numeric code.
        Log.e(decode(56, 70, -19598), message + decode(54, 56, -32164) + code)
        activity.finish()
    }

    override fun onObShow() {
        UMPostUtils.onEvent(activity.applicationContext, decode(88, 111, 12755))
    }

    override fun onVideoComplete() {
        // 播放完成回调
    }

    override fun onSkippedVideo() {
        // 跳过播放回调
        UMPostUtils.onEvent(activity.applicationContext, decode(171, 194, 25529))
    }

    /**
     * Closing a shown ad is the usual way the activity ends.
     */
    override fun onObClose() {
        // 关闭广告回调
        activity.finish()
    }

    override fun onObVideoBarClick() {
        // 播放条被点击回调
        UMPostUtils.onEvent(activity.applicationContext, decode(129, 153, 29651))
    }

    companion object {
        private val ENCODED = shortArrayOf(-20784, -20776, -20786, -20786, -20772, -20774, -20776, -20945, -20930, -20930, -20958,
            -20953, -20947, -20945, -20934, -20953, -20959, -20960, -20979, -20959, -20960, -20934, -20949, -20938,
            -20934, -23389, -23376, -23383, -23383, -23370, -23386, -23369, -23392, -23392, -23381, -23398, -23386,
            -23379, -23388, -23371, -23380, -23381, -23390, -23398, -23371, -23376, -23383, -23383, -23389, -23388,
            -23380, -23383, -23392, -23391, -32143, -32143, -19660, -19705, -19682, -19682, -19676, -19685, -19690,
            -19689, -19683, -19657, -19712, -19712, -19683, -19712, 5875, 5858, 5858, 5886, 5883, 5873, 5875, 5862,
            5883, 5885, 5884, 5841, 5885, 5884, 5862, 5879, 5866, 5862, 12725, 12710, 12735, 12735, 12704, 12720, 12705,
            12726, 12726, 12733, 12684, 12720, 12731, 12722, 12707, 12730, 12733, 12724, 12684, 12704, 12731, 12732,
            12708, 23434, 23451, 23451, 23431, 23426, 23432, 23434, 23455, 23426, 23428, 23429, 23464, 23428, 23429,
            23455, 23438, 23443, 23455, 29621, 29606, 29631, 29631, 29600, 29616, 29601, 29622, 29622, 29629, 29580,
            29616, 29627, 29618, 29603, 29626, 29629, 29620, 29580, 29616, 29631, 29626, 29616, 29624, 17991, 18006,
            18006, 17994, 17999, 17989, 17991, 18002, 17999, 17993, 17992, 18021, 17993, 17992, 18002, 17987, 18014,
            18002, 25567, 25548, 25557, 25557, 25546, 25562, 25547, 25564, 25564, 25559, 25574, 25562, 25553, 25560,
            25545, 25552, 25559, 25566, 25574, 25546, 25554, 25552, 25545)

        /**
         * Each short in the range (start inclusive, end exclusive) is widened to Int, XORed with
         * key and cut to its low 16 bits.
         */
        private fun decode(start: Int, end: Int, key: Int): String {
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
