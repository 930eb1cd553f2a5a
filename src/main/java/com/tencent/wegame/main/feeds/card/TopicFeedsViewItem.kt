/*
 * Binds a topic feed card: the first banner's cover and right icon, the topic title, and up to
 * three shortcut buttons sized from the screen width. Clicking the card or a button opens its link
 * and reports the same trace event. The event adds the link's "from" query parameter when that
 * parameter is present. The right icon is loaded through RightIconLoadCallback, which sets it on
 * the main thread, while the other images go straight into their views.
 */
package com.tencent.wegame.main.feeds.card

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.main.feeds.entity.TopicFeedsEntity
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.service.ServiceManager
import com.google.gson.JsonObject
import lib.common.list.adapter.core.ViewHolder
import java.util.Properties

/**
 * Selects this card for JSON entities whose layout_type is "13".
 */
@ItemViewTypeName(
    viewDataEntityClazz = JsonObject::class,
    viewDataEntityParamName = "layout_type",
    viewDataEntityParamValue = "13"
)
class TopicFeedsViewItem(
    context: Context,
    dataEntity: TopicFeedsEntity
) : BaseFeedCard<TopicFeedsEntity>(context, dataEntity) {

    override fun getLayoutId(): Int {
        return FeedsLayoutIds.topic_item_view_layout
    }

    /**
     * The link is opened before the report is built. A parse error in the link only loses the
     * "from" property, never the event itself.
     */
    override fun onClick() {
        val entity = dataEntity
        openIntentString()
        val properties = Properties()
        val ExTrava = entity.intentString
        if (ExTrava != null) {
            try {
                // Uri.parse accepts any string, but getQueryParameter throws for non-hierarchical
                // URIs such as "mailto:x". The catch turns that case into an event without "from".
                if (!TextUtils.isEmpty(Uri.parse(ExTrava).getQueryParameter("from"))) {
                    properties["from"] = Uri.parse(ExTrava).getQueryParameter("from")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            ContextHolder.getApplicationContext(),
            "21001001",
            properties
        )
    }

    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        val topicActiveBanners = dataEntity.topicItem?.topicBase?.banners

        // Zero when topicItem, topicBase or banners is null, so the banner images are skipped.
        val bannersSize = if (dataEntity.topicItem?.topicBase != null && topicActiveBanners != null) {
            topicActiveBanners.size
        } else {
            0
        }

        // Only banners[0] is shown; any further banners are ignored.
        if (bannersSize > 0) {
            ImageLoader.getLoader(context)
                .asDrawable(dataEntity.topicItem!!.topicBase.banners[0].cover)
                .placeholder(EmptyDrawableFactory.getLightEmptyDrawable(context))
                .error(EmptyDrawableFactory.getLightEmptyDrawable(context))
                .dontTransform()
                .into(holder.itemView.findViewById(FeedsViewIds.coverImage))


            // Loaded as a drawable and handed to a callback instead of a view, so
            // RightIconLoadCallback places it in rightIcon.
            ImageLoader.getLoader(context).asDrawable(dataEntity.topicItem!!.topicBase.banners[0].ricon)
                .listen(RightIconLoadCallback(holder))
        }

        if (dataEntity.topicItem?.topicBase != null) {
            holder.itemView.findViewById<TextView>(FeedsViewIds.topicalName).text =
                dataEntity.topicItem!!.topicBase!!.title
        }

        val buttonLayout = holder.itemView.findViewById<LinearLayout>(FeedsViewIds.topicButtonLayout)
        var buttonCount = 0
        // Three equal widths from the screen width less 56dp. On a 1080px screen at 3x density,
        // (1080 - 168) / 3 = 304px, which gives a height of 46 * 304 / 152 = 92px.
        val w = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 56.0f)) / 3
        if (dataEntity.topicItem != null) {
            val list = dataEntity.topicItem.buttonList
            if (list != null) {
                for (button in list) {
                    // Buttons past the third are ignored. Each index that is used needs a TextView
                    // child in topicButtonLayout, or the cast fails.
                    if (buttonCount < 3) {
                        val buttonView = buttonLayout.getChildAt(buttonCount) as TextView
                        buttonCount++
                        buttonView.layoutParams.width = w.toInt()//tabView按钮宽高度赋值
                        buttonView.layoutParams.height = (46.0f * w / 152).toInt()

                        ImageLoader.getLoader(context)
                            .asDrawable(button.buttonIcon)
                            .placeholder(EmptyDrawableFactory.getDarkEmptyDrawable(context))
                            .error(EmptyDrawableFactory.getDarkEmptyDrawable(context))
                            .dontTransform()
                            .into(buttonView)
                        buttonView.text = button.buttonTitle

                        // The listener captures this loop's button, so each view opens its own
                        // scheme and reports its own "from" value.
                        buttonView.setOnClickListener {
                            openIntent(button.buttonScheme)

                            val properties = Properties()
                            if (button.buttonScheme != null) {
                                try {
                                    if (!TextUtils.isEmpty(Uri.parse(button.buttonScheme).getQueryParameter("from"))) {
                                        properties["from"] =
                                            Uri.parse(button.buttonScheme).getQueryParameter("from")
                                    }
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }

                            }
                            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                ContextHolder.getApplicationContext(),
                                "21001001",
                                properties
                            )
                        }
                    }
                }
            }
        }
    }

}
