/*
 * Binds a small video card that reuses the small news layout and opens the video detail page when
 * tapped. bindViewHolder loads the cover, picks the separator style by peeking at the next adapter
 * item, and shows the play button and a duration label. It then sets the author, dark-mode
 * colours, title and comment count from feedVideoInfo. onClick tries openIntentString() first and
 * only builds an app-scheme URI when that returns false, reporting the click in both cases.
 */
package com.tencent.wegame.main.feeds.card

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.iambedant.text.OutlineTextView
import com.tencent.privaza.core.StringRes
import com.tencent.wegame.core.utils.NumberFormatter
import com.tencent.wegame.core.utils.UriNavigator
import com.tencent.wegame.feeds.FeedsAdapter
import com.tencent.privaza.framework.common.device.DurationFormatter
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.main.feeds.FeedsColorIds
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.main.feeds.collect.TopicFeedsFragment
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import com.google.gson.JsonObject
import lib.common.list.adapter.core.ViewHolder
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.textColorResource

/**
 * Layout_type "2" in the annotation's parameters ties this card to its JSON items.
 */
@ItemViewTypeName(viewDataEntityClazz = JsonObject::class, viewDataEntityParamName = "layout_type", viewDataEntityParamValue = "2")
class VideoFeedItem2(context:Context, dataEntity:VideoFeedsEntity):BaseFeedCard<VideoFeedsEntity>(context, dataEntity) {

    /**
     * This is the same layout as NewsFeedItem2, so the play button and duration label are set on
     * every bind here; the news card never touches them.
     */
    override fun getLayoutId() = FeedsLayoutIds.small_news_view_layout

    override fun onClick() {
        if (!openIntentString()) {
            // Besides strategy, from and content_id, this route adds detail_checknet, read from
            // BigVideoViewItem.isCheckNet at click time; a missing contentId becomes an empty
            // string.
            val uri = Uri.Builder()
                    .scheme(context.resources.getString(StringRes.app_page_scheme))
                    .authority("feeds_video_detail")
                    .appendQueryParameter("strategy", "${dataEntity.strategy}")
                    .appendQueryParameter("detail_checknet", "${BigVideoViewItem.isCheckNet}")
                    .appendQueryParameter("from", "feed_list")
                    .appendQueryParameter("content_id", dataEntity.baseFeedsInfo?.contentId ?: "")
                    .build()
            UriNavigator.navigate(context, uri)
        }

        reportClick()
    }

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        val info = dataEntity.feedVideoInfo
        val imageView = holder.itemView.findViewById<View>(FeedsViewIds.coverImage)
        loadImage(info?.contentCover, imageView)

        val feedsAdapter = getExtra("adapter") as FeedsAdapter?
        var typeSplit = holder.itemView.findViewById<View>(FeedsViewIds.typeSplit)
        // The defaults are reset first because a recycled holder may still show the block from an
        // earlier position.
        typeSplit.visibility = View.GONE

        var typeSplitLine = holder.itemView.findViewById<View>(FeedsViewIds.typeSplitLine)
        typeSplitLine.visibility = View.VISIBLE

        if(feedsAdapter != null && position < feedsAdapter.itemCount - 1) {//后面还有item且下一个不是小图资讯或视频时，显示分隔块
            val item = feedsAdapter.getItem(position + 1)
            if(item !is VideoFeedItem2 && item !is NewsFeedItem2) {
                typeSplit = holder.itemView.findViewById<View>(FeedsViewIds.typeSplit)
                typeSplit.visibility = View.VISIBLE

                typeSplitLine = holder.itemView.findViewById<View>(FeedsViewIds.typeSplitLine)
                typeSplitLine.visibility = View.INVISIBLE
            }
        }

        //显示播放按钮
        holder.itemView.findViewById<ImageView>(FeedsViewIds.playButtonId).visibility = View.VISIBLE


        // A missing duration counts as 0, and zero or negative values hide the label with
        // INVISIBLE. Otherwise, for example, 125 seconds goes to DurationFormatter as the Int 125.
        val durationSeconds = dataEntity.feedVideoInfo?.videoSec?:0L //video duration seconds
        val durationTimeTextView = holder.itemView.findViewById<OutlineTextView>(FeedsViewIds.durationTimeText)
        if (durationSeconds <= 0) {
            durationTimeTextView.visibility = View.INVISIBLE
        } else {
            durationTimeTextView.visibility = View.VISIBLE
            val timeString = DurationFormatter.formatSeconds(durationSeconds.toInt())
            durationTimeTextView.text = timeString
        }

        val authorView = holder.itemView.findViewById<TextView>(FeedsViewIds.author)
        // The video's source fills the author slot, where news cards pass author.
        bindTitleAndAuthor(authorView, info?.gameName?:"", info?.source?:"")

        val isDark = getExtra(TopicFeedsFragment.getBkgDarkKey()) as Boolean? ?: false
        holder.itemView.findViewById<View>(FeedsViewIds.container_view).backgroundColorResource = (if(isDark) {
            FeedsColorIds.C3_08alpha
        } else {
            FeedsColorIds.C3
        })

        val titleView = holder.itemView.findViewById<TextView>(FeedsViewIds.title)
        titleView.text = info?.title?:""
        titleView.textColorResource = (if(isDark) {
            FeedsColorIds.C3
        } else {
            FeedsColorIds.C7
        })

        val commentCountView = holder.itemView.findViewById<TextView>(FeedsViewIds.commentCount)

        // A null count becomes 0 and hides the view, while the text is still refreshed for the
        // next time it shows.
        val count = dataEntity?.totalCommentCount?:0
        commentCountView.visibility = if(count > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        commentCountView.text = NumberFormatter.format(count.toInt())
    }

}
