/*
 * Binds a weekly report feed card from the entity's feedWeeklyReport: author icon and name, title,
 * cover image and date. A click opens the entity's intent string and then reports the click
 * through the base card.
 */
package com.tencent.wegame.main.feeds.card

import android.content.Context
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.privaza.main.feeds.FeedsDrawableIds
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.main.feeds.entity.WeeklyReportEntity
import com.google.gson.JsonObject
import app.log2.Logger
import lib.common.list.adapter.core.ViewHolder

/**
 * Selects this card for JSON entities whose layout_type is "7".
 */
@ItemViewTypeName(
        viewDataEntityClazz = JsonObject::class,
        viewDataEntityParamName = "layout_type",
        viewDataEntityParamValue = "7")
class WeeklyReportViewItem(
        context: Context,
        dataEntity: WeeklyReportEntity
) : BaseFeedCard<WeeklyReportEntity>(context,dataEntity) {

    companion object {
        val LOGTAG = Logger("Feeds", "WeeklyReportViewItem")
    }

    override fun getLayoutId(): Int {
        return FeedsLayoutIds.weekly_item_view_layout
    }

    override fun onClick() {
        openIntentString()
        reportClick()
    }

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        // The default head icon is both the placeholder and the error image for the author avatar.
        ImageLoader.getLoader(context)
                .asDrawable(dataEntity.feedWeeklyReport?.authorIcon)
                .error(FeedsDrawableIds.default_head_icon)
                .placeholder(FeedsDrawableIds.default_head_icon)
                .dontTransform()
                .into(holder.itemView.findViewById<RoundedImageView>(FeedsViewIds.author_icon))

        // When feedWeeklyReport is null these texts become null, which TextView shows as empty.
        holder.itemView.findViewById<TextView>(FeedsViewIds.author_name).text = dataEntity.feedWeeklyReport?.author
        holder.itemView.findViewById<TextView>(FeedsViewIds.title).text = dataEntity.feedWeeklyReport?.title

        val url = dataEntity.feedWeeklyReport?.contentCover
        // The cover is loaded through the base card's loadImage rather than through ImageLoader
        // directly.
        loadImage(url, holder.itemView.findViewById(FeedsViewIds.img))
        holder.itemView.findViewById<TextView>(FeedsViewIds.date).text = dataEntity.feedWeeklyReport?.date
    }
}
