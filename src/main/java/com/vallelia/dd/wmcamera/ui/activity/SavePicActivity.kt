package com.vallelia.dd.wmcamera.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.core.content.FileProvider
import com.vallelia.dd.wmcamera.base.BaseActivity
import com.vallelia.dd.wmcamera.databinding.ActivitySavePicBinding
import com.vallelia.dd.wmcamera.ui.fragment.SaveBitmapConsumer
import timeview.BitmapSaveTask
import timeview.ByteArrayBinder
import timeview.StoragePaths
import java.io.File

/**
 * Shows the photo just taken with its watermark; saving writes it into the gallery folder and
 * either shares it (the title bar's right button) or closes with a toast (the save button).
 */
class SavePicActivity : BaseActivity<ActivitySavePicBinding>() {
    var savedPath: String? = null
    private var bitmap: Bitmap? = null

    override fun init() {
        val bytes = (intent.extras?.getBinder(SaveBitmapConsumer.bitmapKey()) as ByteArrayBinder?)?.bytes
        bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        binding.ivPreview.setImageBitmap(bitmap)
        binding.titleBar.ivRight.visibility = View.VISIBLE
    }

    override fun onReady() {
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.titleBar.ivRight.setOnClickListener { save(0) }
        binding.tvSave.setOnClickListener { save(1) }
    }

    /** mode 0 shares the saved file, mode 1 shows a toast and closes (see MediaScanCallback). */
    private fun save(mode: Int) {
        val picture = bitmap ?: return
        binding.tvSave.isEnabled = false
        binding.loadingProgress.visibility = View.VISIBLE
        File(StoragePaths.galleryPath).mkdirs()
        val path = StoragePaths.galleryPath + System.currentTimeMillis() + ".png"
        Thread(BitmapSaveTask(this, picture, MediaScanCallback(this, mode), path)).start()
    }

    fun shareFile(path: String) {
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", File(path))
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, null))
    }

    companion object {
        const val TAG = "SavePicActivity"
    }
}
