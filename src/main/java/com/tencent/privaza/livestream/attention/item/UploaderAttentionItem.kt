package com.tencent.privaza.livestream.attention.item

import android.content.Context
import android.view.View
import com.tencent.privaza.livestream.R
import lib.common.list.adapter.core.ViewHolder

class UploaderAttentionItem(context: Context, data: AttentionItem) : AttentionItemView(context, data) {
    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        val uploaderAttention = holder.findViewById<View>(R.id.uploader_attenion)
        // Set before the base binding runs, so the base class can still change this view's
        // visibility afterwards.
        uploaderAttention.visibility = View.GONE
        super.bindViewHolder(holder, position)
    }
}
