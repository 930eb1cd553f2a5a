/*
 * Card for news entries. It fills the large-card layout with the cover image, title, game name and
 * comment count, and switches colours on a dark-background extra read from the host. A click first
 * tries the entry's own intent string. If that cannot open, it builds a feeds_news_detail page URI
 * carrying the strategy and content id. The click is reported in either case.
 */
package com.tencent.wegame.main.feeds.card

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.tencent.wegame.core.utils.NumberFormatter
import com.tencent.wegame.core.utils.UriNavigator
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.main.feeds.R
import com.tencent.wegame.main.feeds.collect.TopicFeedsFragment
import com.tencent.wegame.main.feeds.entity.NewsFeedsEntity
import com.google.gson.JsonObject
import lib.common.list.adapter.core.ViewHolder
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.textColorResource

@ItemViewTypeName(viewDataEntityClazz = JsonObject::class, viewDataEntityParamName = "layout_type", viewDataEntityParamValue = "4")
open class NewsFeedCard(context: Context, dataEntity: NewsFeedsEntity) : BaseFeedCard<NewsFeedsEntity>(context, dataEntity) {

    override fun getLayoutId(): Int {
        return R.layout.bigcard_view_layout
    }

    override fun onItemClick() {
        if (!openIntentString()) {
            // Fallback URI built from the app_page_scheme string with from=feed_list, the strategy
            // and content_id. A missing content id is sent as an empty parameter.
            val uri = Uri.Builder()
                    .scheme(context.resources.getString(com.tencent.wegame.core.R.string.app_page_scheme))
                    .authority("feeds_news_detail")
                    .appendQueryParameter("from", "feed_list")
                    .appendQueryParameter("strategy", dataEntity.getStrategy().toString())
                    .appendQueryParameter("content_id", dataEntity.getBaseFeedsInfo()?.contentId ?: "")
                    .build()
            UriNavigator.open(context, uri)
        }
        // Runs whether navigation used the intent string or the fallback URI.
        reportClick()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val coverUrl = dataEntity.getFeedNewsInfo()?.getContentCover()
        loadImage(coverUrl, holder.itemView.findViewById(R.id.coverImage))
        // A missing extra counts as false, giving the light colour scheme.
        val darkMode: Boolean = (getExtra(TopicFeedsFragment.getBkgDarkKey()) as Boolean?) ?: false
        holder.itemView.findViewById<View>(R.id.container_view).backgroundColorResource = if (darkMode) R.color.C3_08alpha else R.color.C3
        holder.itemView.findViewById<TextView>(R.id.title).run {
            text = dataEntity.getFeedNewsInfo()?.title ?: ""
            textColorResource = if (darkMode) R.color.C3 else R.color.C7
        }
        holder.itemView.findViewById<TextView>(R.id.info).apply {
            val gameName = dataEntity.getFeedNewsInfo()?.gameName ?: ""
            val author = dataEntity.getFeedNewsInfo()?.author ?: ""
            bindTitleAndAuthor(this, gameName, author)
        }
        val num = dataEntity.getTotalCommentCount()
        holder.itemView.findViewById<TextView>(R.id.comment_num).text = NumberFormatter.format(num)
        // A count of zero or less hides the whole comment area, although the formatted text is
        // still set above.
        holder.itemView.findViewById<View>(R.id.commentArea).visibility = if (num <= 0) View.GONE else View.VISIBLE
    }
}
