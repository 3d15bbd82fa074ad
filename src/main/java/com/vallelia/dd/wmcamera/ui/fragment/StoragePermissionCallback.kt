/*
 * Handles the result of the storage permission request: a grant dismisses the AppEventTracker
 * prompt and starts the fragment's camera, and a denial sets StickerBeanStore.isRejectStorage and
 * dismisses the prompt.
 */
package com.vallelia.dd.wmcamera.ui.fragment

import com.blankj.utilcode.util.PermissionUtils
import store.StickerBeanStore
import tips.AppEventTracker

/**
 * 存储权限回调
 */
class StoragePermissionCallback(
    private val fragment: TakePhotoFragment
) : PermissionUtils.FullCallback {

    override fun onGranted(permissions: List<String>) {
        AppEventTracker.getInstance().dismiss()
        fragment.startCamera()
    }

    override fun onDenied(permissions: List<String>, permissionList: List<String>) {
        StickerBeanStore.isRejectStorage = true
        AppEventTracker.getInstance().dismiss()
    }
}
