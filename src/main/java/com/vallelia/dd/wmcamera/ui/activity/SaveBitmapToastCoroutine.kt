/*
 * Restores PictureEditActivity's save controls, records the saved path on it, shows a toast and
 * finishes the activity.
 */
package com.vallelia.dd.wmcamera.ui.activity

import android.net.Uri
import android.view.View
import android.widget.Toast
import com.shffwljskoz.xinkongapp.R
import com.vallelia.dd.wmcamera.databinding.ActivityPictureEditBinding
import kotlinx.coroutines.CoroutineScope

/** After PictureEditActivity's picture is saved and scanned: a toast, then the screen closes. */
class SaveBitmapToastCoroutine(
    private val activity: PictureEditActivity,
    private val path: String?,
    private val uri: Uri?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This updates views and finishes the activity, so it must run on the main thread. A null path
     * leaves savedPath null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val binding = activity.binding as ActivityPictureEditBinding
        binding.tvSave.isEnabled = true
        binding.tvToast.visibility = View.GONE
        activity.savedPath = path
        Toast.makeText(activity, R.string.saved, Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
