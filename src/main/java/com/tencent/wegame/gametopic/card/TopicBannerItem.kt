/*
 * Shows one topic banner as a list item: a picture sized to the full screen width, with a height
 * derived from a configured aspect ratio, plus a text showing its position. Clicking hands the
 * banner's intent to OpenSDK. The height formula lives in the companion so that FeesAdsItem can
 * size ads the same way.
 */
package com.tencent.wegame.gametopic.card

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.wegame.gametopic.R
import com.tencent.wegame.gametopic.protocol.TopicBanner

class TopicBannerItem(context: Context, bean: TopicBanner) : BaseRecyclerAdapter<TopicBanner>(context, bean) {

    /**
     * Worked out on first use and then kept for this item.
     */
    private val bannerWidth: Int by lazy {
        UiUtils.getScreenWidth(context)
    }

    private val bannerHeight: Int by lazy {
        calculateHeight(context)
    }

    override fun getLayoutId(): Int {
        return R.layout.listitem_gametopic_banner
    }

    override fun onClick() {
        super.onClick()
        OpenSDK.peekInstance().handle(context, bean.intent)
    }

    companion object {
        // banner height follows the screen width and the configured aspect ratio
        fun calculateHeight(context: Context): Int {
            val rawWidth = UiUtils.getScreenWidth(context)
            val ratioTypedValue = TypedValue()
            context.getResources().getValue(R.fraction.gametopic_slide_pic_aspect_ratio, ratioTypedValue, true)
            val ratio = ratioTypedValue.getFloat()
            // Width divided by ratio, truncated: a 1080 px wide screen with a ratio of 2.0 gives
            // 540.
            return (rawWidth / ratio).toInt()
        }
    }

    /**
     * One drawable serves as both the placeholder and the error image.
     */
    private val placeholder: Drawable = EmptyDrawableFactory.getLightEmptyDrawable(context)

    override fun bind(viewHolder: ViewHolder, position: Int) {
        super.bind(viewHolder, position)

        val picView = viewHolder.findViewById<ImageView>(R.id.pic_view)
        // Loads at exactly the banner size, with no transform applied.
        ImageLoader.getLoader(context)
                .asDrawable(bean.picUrl)
                .override(bannerWidth, bannerHeight)
                .placeholder(placeholder)
                .error(placeholder)
                .dontTransform()
                .into(picView)
        viewHolder.findViewById<TextView>(R.id.position_view).text = position.toString()
        // The item's size is set again on every bind, since holders can be reused.
        viewHolder.itemView.layoutParams.width = bannerWidth
        viewHolder.itemView.layoutParams.height = bannerHeight
    }
}
