/*
 * Reacts to callbacks from a full-screen video ad. Once the ad is cached, it is shown only if the
 * main activity allows it. The error, show, skip and click callbacks each post an analytics event
 * through UMPostUtils, and errors are also logged with the SDK message appended. Event names and
 * log text are built at run time by ExtraStringProvider from a short table. The complete and close
 * callbacks do nothing.
 */
package com.vallelia.dd.wmcamera

import android.app.Activity
import android.util.Log
import api.fullvideo.FullVideo_API_TT
import com.zenvivel.toutiaolibrary.TT_FullVideo
import com.zenvivel.umlibrary.UMPostUtils

class FullVideoAdListener2(
    private val activity: Activity,
    private val mainActivity: MainActivity,
    private val ttVideo: TT_FullVideo,
): FullVideo_API_TT.TTFullVideoListener {

    override fun onError(code: Int, message: String) {
        UMPostUtils.onEvent(activity, ExtraStringProvider.decode(7, 30, -19639))
        Log.e(ExtraStringProvider.decode(39, 51, -21002), ExtraStringProvider.decode(30, 39, -17677) + message)
    }

    override fun onFullScreenVideoCachedReady() {
        // The flag is checked once, at cache time; if it is false, this class never shows that
        // cached ad later.
        if (mainActivity.canShowFullVideo) {
            ttVideo.show(activity)
        }
    }

    override fun onVideoComplete() {
    }

    /*
        关闭视频广告
     */
    override fun onObClose() {
    }

    /*
        视频广告展示
     */
    override fun onObShow() {
        UMPostUtils.onEvent(activity, ExtraStringProvider.decode(51, 68, 4323))
    }

    /*
        视频广告跳过点击
     */
    override fun onSkippedVideo() {
        UMPostUtils.onEvent(activity, ExtraStringProvider.decode(86, 103, 20900))
    }

    /*
        广告被点击
     */
    override fun onObVideoBarClick() {
        UMPostUtils.onEvent(activity, ExtraStringProvider.decode(68, 86, 26274))
    }

    private object ExtraStringProvider {
        private val encodedChars = shortArrayOf(
            -24225, -24233, -24255, -24255, -24237, -24235, -24233, -19676, -19672, -19680, -19673,
            -19690, -19670, -19679, -19672, -19655, -19680, -19673, -19666, -19690, -19655, -19652, -19675, -19675,
            -19665, -19672, -19680, -19675, -19668, -19667, -17764, -17763, -17738, -17791, -17791, -17764, -17791,
            -17719, -17709, -21061, -21097, -21089, -21096, -21065, -21099, -21118, -21089, -21120, -21089, -21118,
            -21105, 4238, 4226, 4234, 4237, 4284, 4224, 4235, 4226, 4243, 4234, 4237, 4228, 4284, 4240, 4235, 4236,
            4244, 26319, 26307, 26315, 26316, 26365, 26305, 26314, 26307, 26322, 26315, 26316, 26309, 26365, 26305,
            26318, 26315, 26305, 26313, 20937, 20933, 20941, 20938, 20987, 20935, 20940, 20933, 20948, 20941, 20938,
            20931, 20987, 20951, 20943, 20941, 20948
        )
        /**
         * Builds a string from encodedChars[start, end) by XOR-ing each entry with key and keeping
         * the low 16 bits as a char. It requires 0 <= start <= end <= table size; for example, (7,
         * 30) yields 23 chars.
         */
        fun decode(start: Int, end: Int, key:Int):String{
            val chars = CharArray(end-start)
            for (index in 0..(end-start-1)){
                chars[index] = (encodedChars[start+index].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
