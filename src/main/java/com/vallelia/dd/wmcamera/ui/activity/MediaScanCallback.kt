/*
 * Finishes a media scan by updating the activity that asked for it, with mode choosing what
 * happens. Mode 0 records the path and shares the file, mode 1 runs SaveBitmapTask, and any other
 * value starts SaveBitmapToastCoroutine. Each branch casts the activity, so modes 0 and 1 must
 * come with a SavePicActivity and other modes with a PictureEditActivity.
 */
package com.vallelia.dd.wmcamera.ui.activity

import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View
import com.vallelia.dd.wmcamera.base.BaseActivity
import com.vallelia.dd.wmcamera.databinding.ActivitySavePicBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MediaScanCallback(
    private val activity: BaseActivity<*>,
    private val mode: Int
) : MediaScannerConnection.OnScanCompletedListener {

    /**
     * The scanner calls this off the main thread, so every mode hops to Dispatchers.Main.
     */
    override fun onScanCompleted(path: String?, uri: Uri?) {
        when (mode) {
            0 -> GlobalScope.launch(Dispatchers.Main) {
                val sa = activity as SavePicActivity
                val binding = sa.binding as ActivitySavePicBinding
                binding.tvSave.isEnabled = true
                sa.savedPath = path
                // A null path throws here, so the spinner-hiding line after it is never reached.
                sa.shareFile(path!!)
                (sa.binding as ActivitySavePicBinding).loadingProgress.visibility = View.GONE
            }

            1 -> {
                val sa = activity as SavePicActivity
                GlobalScope.launch(Dispatchers.Main) { SaveBitmapTask(sa, path, uri).run() }
            }

            else -> {
                val pea = activity as PictureEditActivity
                GlobalScope.launch(Dispatchers.Main, block = SaveBitmapToastCoroutine(pea, path, uri))
            }
        }
    }
}
