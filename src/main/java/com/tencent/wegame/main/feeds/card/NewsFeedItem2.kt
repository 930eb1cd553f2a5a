/*
 * Binds a small news card in the feed list and opens its detail page when tapped. bindViewHolder
 * fills the cover, title, author line and comment count from feedNewsInfo. It tints the card by a
 * dark-mode extra. It also looks one position ahead in the adapter passed as the "adapter" extra
 * to choose between a thin line and a separator block. onClick first tries openIntentString() and
 * only builds an app-scheme URI when that returns false.
 */
package com.tencent.wegame.main.feeds.card

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.widget.TextView
import android.view.View
import com.tencent.privaza.core.StringRes
import com.tencent.wegame.core.utils.NumberFormatter
import com.tencent.wegame.core.utils.UriNavigator
import com.tencent.wegame.feeds.FeedsAdapter
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.main.feeds.FeedsColorIds
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.main.feeds.collect.TopicFeedsFragment
import com.tencent.wegame.main.feeds.entity.NewsFeedsEntity
import com.google.gson.JsonObject
import lib.common.list.adapter.core.ViewHolder
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.textColorResource

/**
 * The annotation's parameters tie this card to JSON items whose layout_type is "1".
 */
@ItemViewTypeName(viewDataEntityClazz = JsonObject::class, viewDataEntityParamName = "layout_type", viewDataEntityParamValue = "1")
class NewsFeedItem2(context:Context, dataEntity:NewsFeedsEntity):BaseFeedCard<NewsFeedsEntity>(context, dataEntity) {

    override fun getLayoutId() = FeedsLayoutIds.small_news_view_layout

    override fun onClick() {
        if(!openIntentString()) {
            // This is the fallback route: the scheme comes from a string resource, the authority
            // names the news detail page, and content_id becomes an empty string when
            // baseFeedsInfo or its contentId is null.
            val uri = Uri.Builder()
                    .scheme(context.resources.getString(StringRes.app_page_scheme))
                    .authority("feeds_news_detail")
                    .appendQueryParameter("strategy", "${dataEntity.strategy}")
                    .appendQueryParameter("from", "feed_list")
                    .appendQueryParameter("content_id", dataEntity.baseFeedsInfo?.contentId?:"")
                    .build()

            UriNavigator.navigate(context, uri)
        }

        // Runs after either branch, so a click is reported whether openIntentString() handled it
        // or the URI was used.
        reportClick()
    }

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        val info = dataEntity.feedNewsInfo
        val coverUrl = info?.contentCover
        val imageView = holder.itemView.findViewById<View>(FeedsViewIds.coverImage)
        loadImage(coverUrl, imageView)


        val feedsAdapter = getExtra("adapter") as FeedsAdapter?
        var typeSplit = holder.itemView.findViewById<View>(FeedsViewIds.typeSplit)
        // The defaults are reset on every bind, since a recycled holder may still show the block
        // from an earlier position.
        typeSplit.visibility = View.GONE

        var typeSplitLine = holder.itemView.findViewById<View>(FeedsViewIds.typeSplitLine)
        typeSplitLine.visibility = View.VISIBLE

        // The last item sits at itemCount - 1 and keeps the line. With 5 items, position 3 whose
        // next item is a ThreeImageFeedItem shows the block, and INVISIBLE keeps the hidden line's
        // space.
        if(feedsAdapter != null && position < feedsAdapter.itemCount - 1) {
            val item = feedsAdapter.getItem(position + 1)
            if(item !is VideoFeedItem2 && item !is NewsFeedItem2) {
                typeSplit = holder.itemView.findViewById<View>(FeedsViewIds.typeSplit)
                typeSplit.visibility = View.VISIBLE

                typeSplitLine = holder.itemView.findViewById<View>(FeedsViewIds.typeSplitLine)
                typeSplitLine.visibility = View.INVISIBLE
            }
        }

        // A missing extra counts as light; dark swaps both the background and the title colour
        // resources.
        val isDark = getExtra(TopicFeedsFragment.getBkgDarkKey()) as Boolean? ?: false
        holder.itemView.findViewById<View>(FeedsViewIds.container_view).backgroundColorResource = (if(isDark) {
            FeedsColorIds.C3_08alpha
        } else {
            FeedsColorIds.C3
        })

        val titleView = holder.itemView.findViewById<TextView>(FeedsViewIds.title)
        titleView.paint.style = Paint.Style.FILL_AND_STROKE//加粗
        titleView.text = info?.title?:""
        titleView.textColorResource = (if(isDark) {
            FeedsColorIds.C3
        } else {
            FeedsColorIds.C7
        })

        val authorView = holder.itemView.findViewById<TextView>(FeedsViewIds.author)
        bindTitleAndAuthor(authorView, info?.gameName?:"", info?.author?:"")

        val commentCountView = holder.itemView.findViewById<TextView>(FeedsViewIds.commentCount)

        // A null count is treated as 0, which hides the view; the text is still set, so it is
        // current once shown.
        val count = dataEntity.totalCommentCount?:0
        commentCountView.visibility = if(count > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        commentCountView.text = NumberFormatter.format(count.toInt())
    }

}
