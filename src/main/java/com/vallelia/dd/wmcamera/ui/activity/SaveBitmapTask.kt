/*
 * Closes out a save on SavePicActivity once the scan is done. It re-enables the save button,
 * records the path, logs the path and uri, and shows a short toast. It then hides the progress
 * spinner and finishes the activity. Log and toast text are kept as masked character codes and
 * rebuilt by decode at run time. It touches views, so it must run on the main thread, as
 * MediaScanCallback arranges.
 */
package com.vallelia.dd.wmcamera.ui.activity

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import com.vallelia.dd.wmcamera.databinding.ActivitySavePicBinding

class SaveBitmapTask(
    private val activity: SavePicActivity,
    private val path: String?,
    private val uri: Uri?
) {

    fun run() {
        val binding = activity.binding as ActivitySavePicBinding
        binding.tvSave.isEnabled = true
        activity.savedPath = path
        Log.d(SavePicActivity.TAG, decode(0, 14, 28004) + path + decode(14, 20, 28295) + uri)
        Toast.makeText(activity, decode(20, 24, 30882), Toast.LENGTH_SHORT).show()
        (activity.binding as ActivitySavePicBinding).loadingProgress.visibility = View.GONE
        activity.finish()
    }

    private companion object {
        private val ENCODED = shortArrayOf(
            27909, 27911, 27911, 27905, 27924, 27920, 27998, 27972, 8889, 13884, 5047, 2808, 27998,
            27972, 28327, 28402, 28405, 28398, 28349, 28327, 14207, 9210, 6834, 10813
        )

        // Each character of ENCODED[start, end) is XOR-masked with the given key.
        private fun decode(start: Int, end: Int, key: Int): String {
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                // toInt widens the short with its sign, and toChar keeps the low 16 bits of the
                // XOR.
                chars[i] = (ENCODED[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
