/*
 * Lists nearby places through PoiAdapter and narrows them as the search text changes. When its
 * data is set up, it asks for location permission and passes the result to LocationResultListener.
 * The three buttons share LocationClickListener, told apart by 0, 1 and 2.
 */
package com.vallelia.dd.wmcamera.ui.dialog

import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.constant.PermissionConstants
import com.vallelia.dd.wmcamera.base.BaseDialogFragment
import com.vallelia.dd.wmcamera.databinding.DialogLocationBinding
import com.vallelia.dd.wmcamera.ui.adapter.PoiAdapter
import com.vallelia.dd.wmcamera.ui.viewmodel.AppViewModel

/**
 * Chooses the watermarks' place from the places near the current location, searchable by name;
 * the address row opens the address-level choice.
 */
class LocationDialog : BaseDialogFragment<DialogLocationBinding>() {
    var confirmListener: OnLocationConfirmListener? = null
    /**
     * Created with the dialog, so the filter and the selected address last as long as this
     * instance.
     */
    val poiAdapter = PoiAdapter()
    lateinit var viewModel: AppViewModel

    interface OnLocationConfirmListener {
        fun onLocationConfirmed(address: String?)
    }

    override fun initView() {
        // Scoped to the activity, so this is the same AppViewModel that the hosting activity and
        // its other fragments get.
        viewModel = ViewModelProvider(requireActivity()).get(AppViewModel::class.java)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = poiAdapter
        // Every text change refilters the list. A null editable is treated as an empty query,
        // which shows all places.
        binding.etSearch.doAfterTextChanged { poiAdapter.filter(it?.toString().orEmpty()) }
    }

    override fun initData() {
        binding.ivBack.setOnClickListener(LocationClickListener(this, 0))
        binding.tvComplete.setOnClickListener(LocationClickListener(this, 1))
        binding.tvAddress.setOnClickListener(LocationClickListener(this, 2))
        PermissionUtils.permission(PermissionConstants.LOCATION).callback(LocationResultListener(this)).request()
    }
}
