/*
 * Keeps the full place list in all and shows only the places whose title or snippet contains
 * query; filter changes query and resubmits the list. A tap marks that place as the only selected
 * one across the full list, records its title, and redraws every row.
 */
package com.vallelia.dd.wmcamera.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.shffwljskoz.xinkongapp.R
import com.vallelia.dd.wmcamera.databinding.ItemAddressBinding
import com.vallelia.dd.wmcamera.orm.bo.location.LocationBO

/** The nearby places, filtered by a query; a tapped place becomes the selected address. */
class PoiAdapter : ListAdapter<LocationBO.PoiBean, PoiAdapter.Holder>(Diff) {
    var selectedAddress: String? = null
    private var all: List<LocationBO.PoiBean> = emptyList()
    /**
     * An empty query matches every place, because any string contains the empty string.
     */
    private var query = ""

    class Holder(val binding: ItemAddressBinding) : RecyclerView.ViewHolder(binding.root)

    override fun submitList(list: List<LocationBO.PoiBean>?) {
        all = list.orEmpty()
        /**
         * Matching is case-sensitive: the query "park" finds "Central park" but not "City Park". A
         * null title or snippet counts as empty.
         */
        super.submitList(all.filter { it.title.orEmpty().contains(query) || it.snippet.orEmpty().contains(query) })
    }

    fun filter(text: String) {
        query = text
        submitList(all)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val poi = getItem(position)
        holder.binding.tvTitle.text = poi.title
        holder.binding.tvContent.text = poi.snippet
        holder.binding.ivSelect.setImageResource(if (poi.isSelect) R.drawable.icon_selector else R.drawable.icon_select_no)
        holder.binding.root.setOnClickListener {
            // isSelect is changed in place on the shared objects, so DiffUtil would see no
            // difference; notifyDataSetChanged is what refreshes the icons. Places hidden by the
            // filter are cleared as well.
            all.forEach { it.isSelect = it === poi }
            selectedAddress = poi.title
            notifyDataSetChanged()
        }
    }

    private object Diff : DiffUtil.ItemCallback<LocationBO.PoiBean>() {
        /**
         * Identity, not equality, decides whether two entries are the same place.
         */
        override fun areItemsTheSame(a: LocationBO.PoiBean, b: LocationBO.PoiBean) = a === b
        override fun areContentsTheSame(a: LocationBO.PoiBean, b: LocationBO.PoiBean) =
            a.title == b.title && a.snippet == b.snippet && a.isSelect == b.isSelect
    }
}
