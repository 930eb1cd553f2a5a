package com.tencent.wegame.livestream.home.item

import android.content.Context
import android.widget.TextView
import com.tencent.wegame.livestream.R
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder

/**
 * A section title between the live list's groups (registered with the list registry by class).
 */
class LiveSectionItem(context: Context, private val title: String = "") : DsItem(context) {
    override fun getLayoutId(): Int = R.layout.item_live_stream_tips

    override fun bind(holder: ViewHolder, position: Int) {
        holder.findViewById<TextView>(R.id.tips_text).text = title
    }
}
