/*
 * Binds sticker items into item_sticker cells by setting the thumbnail from the sticker's thumb
 * resource and showing the cover overlay only when the item is selected.
 */
package com.vallelia.dd.wmcamera.ui.stickers.adapter

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shffwljskoz.xinkongapp.R
import model.StickerItem

class StickerAdapter(context: Context) : BaseQuickAdapter<StickerItem?, BaseViewHolder>(R.layout.item_sticker) {

    override fun convert(helper: BaseViewHolder, item: StickerItem?) {
        // A null item leaves the recycled cell's views as they were from their previous binding.
        item?.let {
            helper.getView<AppCompatImageView>(com.luck.picture.lib.R.id.image).setImageResource(item.sticker.thumb)
            helper.getView<FrameLayout>(R.id.layout_cover).visibility = if (item.selected) View.VISIBLE else View.GONE
        }
    }
}
