/*
 * Two row adapters share the followed-anchor layout. AttentionItemView sets each divider's
 * visibility from the item's flags, then passes the item's first stream to a new
 * LiveAttentionHolder built from the row's views. UploaderAttentionItem subclasses it and hides
 * the uploader_attenion view before running that shared binding.
 */
package com.tencent.privaza.livestream.attention.item

import android.content.Context
import android.view.View
import com.tencent.privaza.livestream.R
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import com.tencent.privaza.livestream.attention.LiveAttentionHolder

class UploaderAttentionItem(context: Context, data: AttentionItem) : AttentionItemView(context, data) {
    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        val uploaderAttention = holder.findViewById<View>(R.id.uploader_attenion)
        // This runs before super, so the shared binding, which is handed this same view, acts on
        // it afterwards.
        uploaderAttention.visibility = View.GONE
        super.bindViewHolder(holder, position)
    }
}

/** A followed anchor's row: picture, name, followers and last start (LiveAttentionHolder), and the follow button. */
open class AttentionItemView(context: Context, item: AttentionItem) : BaseRecyclerAdapter<AttentionItem>(context, item) {
    override fun getLayoutId(): Int = R.layout.item_live_stream_followed

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        // The safe call skips layouts that lack a divider view; each flag maps true to VISIBLE and
        // false to GONE, so a hidden divider takes no space.
        holder.findViewById<View>(R.id.top_divider)?.visibility = if (bean.showTopDivider) View.VISIBLE else View.GONE
        holder.findViewById<View>(R.id.bottom_divider)?.visibility = if (bean.showBottomDivider) View.VISIBLE else View.GONE
        // An item with an empty streams list, such as SectionTitleBean or EmptyBean, stops here
        // with only the dividers set; a list of several streams still shows only its first.
        val info = bean.streams.firstOrNull() ?: return
        // A new holder is made on every bind and wraps this row's views.
        LiveAttentionHolder(context, holder.findViewById(R.id.uploader_attenion), holder.findViewById(R.id.iv_head),
            holder.findViewById(R.id.tv_nick), holder.findViewById(R.id.tv_desc), holder.findViewById(R.id.platform_icon_view))
            .bind(info, true, false)
    }
}
