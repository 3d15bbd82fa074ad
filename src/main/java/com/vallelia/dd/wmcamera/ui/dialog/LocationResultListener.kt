/*
 * Permission callback for the location dialog: once permission is granted, it shows the cached
 * location's area name and POI list at once, starts a fresh locating run, and then refreshes both
 * from each non-null value the view model publishes.
 */
package com.vallelia.dd.wmcamera.ui.dialog

import com.blankj.utilcode.util.PermissionUtils
import com.vallelia.dd.wmcamera.SharedData
import com.vallelia.dd.wmcamera.databinding.DialogLocationBinding
import store.StickerBeanStore

class LocationResultListener constructor(val dialog: LocationDialog) : PermissionUtils.FullCallback {

    override fun onGranted(granted: List<String>) {
        val bd = SharedData.location
        (dialog.binding as DialogLocationBinding).tvAddress.text = StickerBeanStore.showLocationLevel + bd.aoiname
        dialog.poiAdapter.submitList(bd.poiList)
        dialog.viewModel.startLocating()
        // Because the observer is tied to the view lifecycle, it is removed when the dialog's view
        // is destroyed.
        val _this = dialog.viewLifecycleOwner
        dialog.viewModel.location.observe(_this) { _bd ->
            if (_bd != null) {
                (dialog.binding as DialogLocationBinding).tvAddress.text = StickerBeanStore.showLocationLevel + _bd.aoiname
                dialog.poiAdapter.submitList(_bd.poiList)
            }
        }
    }

    override fun onDenied(deniedForever: List<String>, denied: List<String>) {
    }
}
