package com.vallelia.dd.wmcamera

import android.content.pm.PackageManager
import com.vallelia.dd.wmcamera.base.BaseActivity
import com.zenvivel.toutiaolibrary.TT_FullVideo
import com.vallelia.dd.wmcamera.databinding.ActivityMainBinding
import com.vallelia.dd.wmcamera.ui.fragment.TakePhotoFragment

/** The main screen: the camera fragment, and a full-screen video shown once it is ready. */
class MainActivity : BaseActivity<ActivityMainBinding>() {
    /** A full-screen video that becomes ready is shown only while this screen is in front. */
    var canShowFullVideo = false

    override fun init() {
        val video = TT_FullVideo()
        val codeId = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("FULL_VIDEO_CODE_ID").orEmpty()
        video.LoadTTFullVideo(this, codeId, 1, FullVideoAdListener2(this, this, video))
        if (supportFragmentManager.findFragmentById(binding.container.id) == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.container.id, TakePhotoFragment())
                .commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        canShowFullVideo = true
    }

    override fun onPause() {
        super.onPause()
        canShowFullVideo = false
    }
}
