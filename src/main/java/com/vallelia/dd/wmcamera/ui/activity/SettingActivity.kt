/*
 * Puts the settings title in the title bar and gives each tappable row its own
 * SettingClickListener.
 */
package com.vallelia.dd.wmcamera.ui.activity

import com.shffwljskoz.xinkongapp.R
import com.vallelia.dd.wmcamera.base.BaseActivity
import com.vallelia.dd.wmcamera.databinding.ActivitySettingBinding

/** Settings: feedback, the user agreement and the privacy policy. */
class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    override fun init() {
        binding.titleBar.title.setText(R.string.setting)
    }

    override fun onReady() {
        // All four listeners are built with this activity and differ only by the integer passed to
        // them.
        binding.titleBar.ivBack.setOnClickListener(SettingClickListener(this, 0))
        binding.llFeedback.setOnClickListener(SettingClickListener(this, 1))
        binding.tvAgreement.setOnClickListener(SettingClickListener(this, 2))
        binding.tvPrivacy.setOnClickListener(SettingClickListener(this, 3))
    }
}
