/*
 * Renders a small news card for rows whose layout_type is "11" and opens the news detail page on
 * tap. bindViewHolder fills the cover, a bold title, a relative publish time and the comment count
 * from feedNewsInfo and totalCommentCount. When openIntentString() returns false, onItemClick
 * builds a feeds_news_detail URI carrying strategy, from=feed_list and content_id. reportClick()
 * then runs on every tap.
 */
package com.tencent.wegame.main.feeds.card

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.tencent.privaza.core.StringRes
import com.tencent.wegame.core.util.ContentNavigator
import com.tencent.wegame.core.utils.NumberFormatter
import com.tencent.wegame.core.utils.UriNavigator
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.main.feeds.entity.NewsFeedsEntity
import lib.common.list.adapter.core.ViewHolder
import base.data.entity.LayoutTypeEntity

@ItemViewTypeName(viewDataEntityClazz = LayoutTypeEntity::class,
        viewDataEntityParamName = "layout_type", viewDataEntityParamValue = "11")
class NewsFeedItem(context: Context, dataEntity: NewsFeedsEntity) : BaseFeedCard<NewsFeedsEntity>(context, dataEntity) {
    override fun getLayoutId(): Int {
        return FeedsLayoutIds.game_small_news_view_layout
    }

    override fun onItemClick() {
        if (!openIntentString()) {
            // Uri.Builder percent-encodes each query value, so a content id with reserved
            // characters stays intact. A null contentId is sent as an empty content_id, and
            // strategy is turned into text by the string template.
            val uri = Uri.Builder().scheme(context.resources.getString(StringRes.app_page_scheme))
                    .authority("feeds_news_detail")
                    .appendQueryParameter("strategy", "${dataEntity.strategy}")
                    .appendQueryParameter("from", "feed_list")
                    .appendQueryParameter("content_id", dataEntity.baseFeedsInfo?.contentId ?: "")
                    .build()
            UriNavigator.open(context, uri)
        }
        reportClick()
    }

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        loadIndexedImage(dataEntity.feedNewsInfo?.contentCover, holder.itemView.findViewById(FeedsViewIds.coverImage), 3)

        val titleView = holder.itemView.findViewById<TextView>(FeedsViewIds.title)
        // FILL_AND_STROKE also strokes the glyph outlines, so the title is drawn heavier than with
        // the plain fill style.
        titleView.paint.style = Paint.Style.FILL_AND_STROKE
        holder.itemView.findViewById<TextView>(FeedsViewIds.title).text = dataEntity.feedNewsInfo?.title ?: ""

        // The age in seconds is the current epoch seconds minus sourcePublishTime. For example,
        // now 1000 and published 400 gives 600. A missing publish time becomes 0, so the age then
        // equals the full epoch seconds.
        holder.itemView.findViewById<TextView>(FeedsViewIds.createDate).text = ContentNavigator.formatTimeAgo(System.currentTimeMillis() / 1000 - (dataEntity.feedNewsInfo?.sourcePublishTime
                ?: 0L))

        val commentCount = dataEntity.totalCommentCount
        // A zero or negative count hides the view with INVISIBLE, which keeps its space so the row
        // does not shift. Each branch sets visibility explicitly, so a reused holder never keeps
        // the previous state.
        if (commentCount > 0) {
            holder.itemView.findViewById<TextView>(FeedsViewIds.commentCount).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(FeedsViewIds.commentCount).text = NumberFormatter.formatPlayCount(commentCount)
        } else {
            holder.itemView.findViewById<TextView>(FeedsViewIds.commentCount).visibility = View.INVISIBLE
        }
    }
}
