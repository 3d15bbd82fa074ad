/*
 * Shows a loading dialog that the user cannot dismiss, then loads a full-screen video ad and
 * leaves showing, closing and error handling to FullVideoAdListener. The listener reads and writes
 * the public loadingDialog, isResumed and fullVideoAd fields. For that reason isResumed must
 * follow onResume and onPause, so the listener can choose between showing the ad and finishing.
 * The activity ends only when the listener calls finish.
 */
package com.vallelia.dd.wmcamera

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zenvivel.toutiaolibrary.TT_FullVideo
import com.zenvivel.umlibrary.UMPostUtils
import com.shffwljskoz.xinkongapp.R
import util.ChannelUtil

/**
 * 全屏视频
 */
class FullVideoActivity : AppCompatActivity() {

    /**
     * Created in onCreate and dismissed by the listener once the ad is ready or fails, and again
     * in onDestroy.
     */
    @JvmField
    var loadingDialog: AlertDialog? = null

    @JvmField
    var isResumed: Boolean = false
    @JvmField
    var fullVideoAd: TT_FullVideo? = null

    override fun finish() {
        super.finish()
        // Passing 0 for both animations closes the activity with no transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = AlertDialog.Builder(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null, false)
        val msgText = view.findViewById<TextView>(R.id.msgText)
        msgText.text = decode(0, 8, 32431)
        loadingDialog = builder.setView(view).create()
        loadingDialog!!.run {
            // Neither a touch outside nor back can dismiss the dialog, so it stays until code
            // dismisses it.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }

        // Any exception here, such as a null window, is swallowed, so the ad load below still runs
        // even if the dialog is never shown.
        try {
            // 对话框居中显示
            val window = loadingDialog?.window!!
            val lp = window.attributes;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;       // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;        // 高度
            lp.gravity = Gravity.CENTER;                     // 位置
            loadingDialog?.window!!.attributes = lp;

            if(loadingDialog!!.isShowing){
                loadingDialog!!.dismiss()
            }
            loadingDialog!!.show();
        }catch (e : Exception){

        }

        fullVideoAd = TT_FullVideo()

        // The ad unit id depends on the install channel: one id for a single matching channel and
        // another for all others.
        val codeId =
                if (ChannelUtil.getChannel(applicationContext) == decode(8, 14, 29358)) {
                    decode(14, 23, 22060)
                } else {
                    decode(23, 32, 21879)
                }

        // The listener keeps this activity and calls dismiss, show and finish on it from the ad
        // callbacks.
        fullVideoAd?.LoadTTFullVideo(this, codeId, 1, FullVideoAdListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the activity's window.
        loadingDialog?.dismiss()
    }

    /**
     * 屏蔽返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning false without calling super skips the default back handling.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        UMPostUtils.onActivityResume(this)
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        UMPostUtils.onActivityPause(this)
        isResumed = false
    }

    companion object {
        private val ENCODED = shortArrayOf(5580, 10631, 11279, -3630, 12418, 32385, 32385, 32385, 29382, 29403, 29391, 29401,
            29387, 29383, 22037, 22041, 22040, 22047, 22047, 22037, 22043, 22047, 22041, 21838, 21826, 21827, 21828,
            21828, 21838, 21824, 21831, 21838, -2525, -2512, -2525, -2520, -2510)

        /**
         * Each short in the range is widened to Int, XORed with key and cut to its low 16 bits, so
         * negative entries still map to chars.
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
