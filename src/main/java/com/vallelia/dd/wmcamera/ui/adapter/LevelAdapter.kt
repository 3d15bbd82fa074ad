/*
 * Binds each LevelBean to an item_address_level row, showing its name and a tick icon chosen by
 * isSelect.
 */
package com.vallelia.dd.wmcamera.ui.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shffwljskoz.xinkongapp.R
import com.vallelia.dd.wmcamera.bean.LevelBean

/** The address levels to choose from, the chosen one ticked. */
class LevelAdapter : BaseQuickAdapter<LevelBean, BaseViewHolder>(R.layout.item_address_level) {
    override fun convert(holder: BaseViewHolder, item: LevelBean) {
        holder.setText(R.id.tv_name, item.name)
        // Both icons are set explicitly, so a recycled row never keeps the previous item's tick.
        holder.getView<AppCompatImageView>(R.id.iv_select)
            .setImageResource(if (item.isSelect) R.drawable.icon_selector else R.drawable.icon_select_no)
    }
}
