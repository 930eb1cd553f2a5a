/*
 * Renders the take-photo tile; a tap anywhere on it sends a TakePhoto event with the value true,
 * for the adapter's listener to handle.
 */
package com.tencent.wegame.mediapicker.photo

import android.content.Context
import com.tencent.wegame.mediapicker.R
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

class TakePhotoViewItem(context: Context, item: TakePhotoItem) : BaseRecyclerAdapter<TakePhotoItem>(context, item) {

    override fun getLayoutId(): Int {
        return R.layout.item_take_photo
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        super.bind(viewHolder, position)
        viewHolder.itemView.setOnClickListener {
            sendEvent("TakePhoto", true)
        }
    }
}
