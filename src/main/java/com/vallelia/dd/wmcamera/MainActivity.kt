package com.vallelia.dd.wmcamera

import com.vallelia.dd.wmcamera.base.BaseActivity
import com.vallelia.dd.wmcamera.databinding.ActivityMainBinding
import com.vallelia.dd.wmcamera.ui.fragment.TakePhotoFragment

/** The main screen: the camera fragment. */
class MainActivity : BaseActivity<ActivityMainBinding>() {
    /** A full-screen video that becomes ready is shown only while this screen is in front. */
    var canShowFullVideo = false

    override fun init() {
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
