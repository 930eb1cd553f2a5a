/*
 * Divider row in the live list telling the user that the fixed tab has few live streams and that
 * more popular anchors are recommended below.
 */
package com.tencent.privaza.livestream.home.item

import android.content.Context
import android.widget.TextView
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.livestream.R
import com.tencent.wegame.livestream.protocol.LiveCandidateSplitBean

class CandidateSplitItem(context: Context, bean: LiveCandidateSplitBean) : BaseRecyclerAdapter<LiveCandidateSplitBean>(context, bean) {
    override fun getLayoutId(): Int = R.layout.listitem_live_candidate_split

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        (viewHolder.itemView as? TextView)?.apply {
            text = "${bean.fixedTabName}直播较少，为你推荐更多热门主播"
        }
    }
}
