/*
 * Fills in the title and loads the address read from the intent, using SettingClickListener's
 * keys.
 */
package com.vallelia.dd.wmcamera.ui.activity

import android.webkit.WebViewClient
import app.ui.popup.ClickHandler
import com.vallelia.dd.wmcamera.base.BaseActivity
import com.vallelia.dd.wmcamera.databinding.ActivityWebBinding

/** Shows the web page whose title and address the starter passes. */
class WebActivity : BaseActivity<ActivityWebBinding>() {
    override fun init() {
        binding.title.text = intent.getStringExtra(SettingClickListener.titleKey())
        // A plain WebViewClient keeps page loads and link taps inside this WebView instead of
        // handing them to another app.
        binding.webView.webViewClient = WebViewClient()
        // Without a url extra, nothing is loaded.
        intent.getStringExtra(SettingClickListener.urlKey())?.let { binding.webView.loadUrl(it) }
    }

    override fun onReady() {
        binding.ivBack.setOnClickListener(ClickHandler(this, 2))
    }

    companion object {
        const val NO_ACTION = 0
    }
}
