package com.vallelia.dd.wmcamera.ui.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.vallelia.dd.wmcamera.SharedData
import com.vallelia.dd.wmcamera.base.BaseActivity
import com.vallelia.dd.wmcamera.databinding.ActivityPictureEditBinding
import com.vallelia.dd.wmcamera.ui.fragment.EditPictureCallback
import com.vallelia.dd.wmcamera.ui.fragment.viewSnapshot
import com.vallelia.dd.wmcamera.ui.stickers.StickerSelectFragment
import com.vallelia.dd.wmcamera.ui.viewmodel.AppViewModel
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import timeview.BitmapSaveTask
import timeview.StoragePaths
import java.io.File

/**
 * A gallery picture with the current watermark over it: the watermark can be changed and edited,
 * and saving writes the picture with the watermark into the gallery folder.
 */
class PictureEditActivity : BaseActivity<ActivityPictureEditBinding>() {
    var savedPath: String? = null
    private var stickerView: StickerView? = null
    private lateinit var viewModel: AppViewModel

    override fun init() {
        viewModel = ViewModelProvider(this).get(AppViewModel::class.java)
        val path = intent.getStringExtra(EditPictureCallback.pathKey())
        val picture = path?.let { BitmapFactory.decodeFile(it) }
        binding.ivPreview.setImageBitmap(picture)
        // The preview takes the picture's shape: the whole picture shows, with the watermark on it.
        picture?.let { (binding.layoutPreview.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "${it.width}:${it.height}" }
        viewModel.sticker.observe(this) { type ->
            val sticker = type.clazz.getConstructor(Context::class.java).newInstance(this) as StickerView
            binding.rlSticker.removeAllViews()
            binding.rlSticker.addView(sticker)
            sticker.setData(SharedData.weather)
            stickerView = sticker
        }
        viewModel.loadSticker()
    }

    override fun onReady() {
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.tvSticker.setOnClickListener {
            StickerSelectFragment().show(supportFragmentManager, StickerSelectFragment::class.java.simpleName)
        }
        binding.tvEdit.setOnClickListener { stickerView?.requestLocationPermission() }
        binding.tvSave.setOnClickListener {
            binding.tvSave.isEnabled = false
            binding.tvToast.visibility = View.VISIBLE
            binding.layoutPreview.viewSnapshot()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { save(it) }
        }
    }

    private fun save(picture: Bitmap) {
        File(StoragePaths.galleryPath).mkdirs()
        val path = StoragePaths.galleryPath + System.currentTimeMillis() + ".png"
        Thread(BitmapSaveTask(this, picture, MediaScanCallback(this, 2), path)).start()
    }
}
