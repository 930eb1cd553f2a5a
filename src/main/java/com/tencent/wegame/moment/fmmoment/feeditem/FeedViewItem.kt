/*
 * Feed list adapter item that binds a FeedBean into the feed_view layout. Binding is handled by
 * FeedAdapter; the first override adds a top-feed check that looks at whether the bound
 * FeedItemView's content is a SectionItem, and the payload override only passes through to the
 * base class.
 */
package com.tencent.wegame.moment.fmmoment.feeditem

import android.content.Context
import lib.common.list.adapter.core.ViewHolder
import com.tencent.wegame.framework.moment.FeedAdapter
import com.tencent.wegame.moment.LayoutRes
import com.tencent.wegame.moment.fmmoment.FeedItemView
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.sections.SectionItem

class FeedViewItem(context: Context, bean: FeedBean): FeedAdapter<FeedBean>(context, bean) {


    override fun getLayoutId(): Int {
        return LayoutRes.feed_view
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        if(bean.isTopFeed) {
            if (holder.itemView is FeedItemView) {
                val isSection = (holder.itemView as FeedItemView).contentView is SectionItem
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int, list: List<Any>?) {
        super.onBindViewHolder(holder, i, list)
    }
}
