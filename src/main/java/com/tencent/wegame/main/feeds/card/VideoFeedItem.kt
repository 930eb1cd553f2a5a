/*
 * Renders a small video card for rows whose layout_type is "12". It reuses the small news layout
 * and adds a play button and a duration label. bindViewHolder fills the cover, duration, relative
 * publish time, title and comment count from feedVideoInfo and totalCommentCount. When
 * openIntentString() returns false, onItemClick opens a feeds_video_detail URI that also carries
 * BigVideoViewItem.isCheckNet as detail_checknet. reportClick() runs after every tap.
 */
package com.tencent.wegame.main.feeds.card

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.iambedant.text.OutlineTextView
import com.tencent.privaza.core.StringRes
import com.tencent.wegame.core.util.ContentNavigator
import com.tencent.wegame.core.utils.NumberFormatter
import com.tencent.wegame.core.utils.UriNavigator
import com.tencent.privaza.framework.common.device.DurationFormatter
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import lib.common.list.adapter.core.ViewHolder
import base.data.entity.LayoutTypeEntity

@ItemViewTypeName(viewDataEntityClazz = LayoutTypeEntity::class,
        viewDataEntityParamName = "layout_type", viewDataEntityParamValue = "12")
class VideoFeedItem(context: Context, dataEntity: VideoFeedsEntity) : BaseFeedCard<VideoFeedsEntity>(context, dataEntity) {

    override fun getLayoutId(): Int {
        // This is the same layout as the news card, so it must contain the play button and
        // duration views that bindViewHolder looks up here, or findViewById returns null for them.
        return FeedsLayoutIds.game_small_news_view_layout
    }

    override fun onItemClick() {
        if (!openIntentString()) {
            val uri = Uri.Builder().scheme(context.resources.getString(StringRes.app_page_scheme))
                    .authority("feeds_video_detail")
                    .appendQueryParameter("strategy", "${dataEntity.strategy}")
                    .appendQueryParameter("detail_checknet", "${BigVideoViewItem.isCheckNet}")
                    .appendQueryParameter("from", "feed_list")
                    .appendQueryParameter("content_id", dataEntity.baseFeedsInfo?.contentId
                            ?: "")
                    .build()
            UriNavigator.open(context, uri)
        }
        reportClick()
    }

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        loadIndexedImage(dataEntity.feedVideoInfo?.contentCover, holder.itemView.findViewById(FeedsViewIds.coverImage), 3)

        // The play button is set visible on every bind, which marks this shared layout as a video
        // card.
        holder.itemView.findViewById<ImageView>(FeedsViewIds.playButtonId).visibility = View.VISIBLE
        val durationTime = dataEntity.feedVideoInfo?.videoSec ?: 0L
        // A missing or non-positive videoSec hides the label with INVISIBLE and keeps its space.
        // Otherwise a value such as 125 is passed to DurationFormatter.formatSeconds(125).
        if (durationTime <= 0) {
            holder.itemView.findViewById<OutlineTextView>(FeedsViewIds.durationTimeText).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<OutlineTextView>(FeedsViewIds.durationTimeText).visibility = View.VISIBLE
            // videoSec is a Long and is narrowed with toInt() before it reaches the formatter.
            holder.itemView.findViewById<OutlineTextView>(FeedsViewIds.durationTimeText).text =
                    DurationFormatter.formatSeconds(durationTime.toInt())
        }
        // The age in seconds is now in epoch seconds minus sourcePublishTime, for example 1000 −
        // 400 = 600. An absent publish time counts as 0.
        holder.itemView.findViewById<TextView>(FeedsViewIds.createDate).text = ContentNavigator.formatTimeAgo(
                System.currentTimeMillis() / 1000 - (dataEntity.feedVideoInfo?.sourcePublishTime
                ?: 0L))

        // A null title shows as an empty string rather than keeping text from an earlier bind.
        holder.itemView.findViewById<TextView>(FeedsViewIds.title).text = dataEntity.feedVideoInfo?.title
                ?: ""

        val commentCount = dataEntity.totalCommentCount
        // Counts above zero are shown through NumberFormatter.formatPlayCount. Zero or less hides
        // the view but keeps its space, and both branches set visibility so reused holders are
        // reset.
        if (commentCount > 0) {
            holder.itemView.findViewById<TextView>(FeedsViewIds.commentCount).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(FeedsViewIds.commentCount).text = NumberFormatter.formatPlayCount(commentCount)
        } else {
            holder.itemView.findViewById<TextView>(FeedsViewIds.commentCount).visibility = View.INVISIBLE
        }
    }
}
