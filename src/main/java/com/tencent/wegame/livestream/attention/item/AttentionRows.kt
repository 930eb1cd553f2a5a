package com.tencent.wegame.livestream.attention.item

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.privaza.livestream.LiveStreamInfo
import com.tencent.privaza.livestream.R
import com.tencent.privaza.livestream.attention.item.AttentionItem
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

/*
 * The my-follows page's rows besides section titles and spacers (MyAttentionFragment builds them
 * from the follow list): the tip on top, pairs of followed anchors on air, followed anchors, and
 * the last row once no page is left. The followed anchor's row (AttentionItemView) stands beside
 * UploaderAttentionItem, the pair on air (LiveOpenedViewHolder) beside LiveStreamItemHolder.
 */

/** The page's tip (not signed in, nobody followed, nobody on air). */
class TipsItem(val text: String) : AttentionItem() {
    /** Set when the tip is the only row. */
    var isFirstItem = false
    override val title: String
        get() = text
    override val streams: List<LiveStreamInfo>
        get() = emptyList()
}

/** Two followed anchors on air, side by side (the second may be missing). */
class LiveOpenedItem(val first: LiveStreamInfo, val second: LiveStreamInfo?) : AttentionItem() {
    override val title: String
        get() = ""
    override val streams: List<LiveStreamInfo>
        get() = listOfNotNull(first, second)
}

/** A followed anchor. */
class FollowedItem(override val streams: List<LiveStreamInfo>) : AttentionItem() {
    override val title: String
        get() = ""
}

/** The end of the list. */
class FooterItem : AttentionItem() {
    override val title: String
        get() = ""
    override val streams: List<LiveStreamInfo>
        get() = emptyList()
}

class TipsViewHolder(context: Context, item: TipsItem) : BaseRecyclerAdapter<TipsItem>(context, item) {
    override fun getLayoutId(): Int = R.layout.item_live_stream_tips

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        holder.findViewById<TextView>(R.id.tips_text).text = bean.text
    }
}

class FooterViewHolder(context: Context, item: FooterItem) : BaseRecyclerAdapter<FooterItem>(context, item) {
    override fun getLayoutId(): Int = R.layout.item_live_stream_footer
}
