/*
 * Reads the app's dimensions, colours and strings into companion fields once, when the companion
 * is first touched, so feed code can read them without a Context. Config re-exposes some of those
 * fields under the names the feed helpers use, through getters that return the stored values.
 * ratioBuilder is a single shared size-calculator builder with preset limits, from which each feed
 * list builds its own calculator.
 */
package com.tencent.wegame.moment.fmmoment

import androidx.core.content.ContextCompat
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.display.DimenUtil
import com.tencent.wegame.framework.moment.imagelayout.RatioSizeCalculator
import com.tencent.privaza.moment.DimenResIds
import com.tencent.wegame.moment.MomentColorIds
import com.tencent.privaza.moment.MomentResourceIds

class GlobalMoment {

    companion object {

        val dynamicWgTitle = AppUtils.getString(MomentResourceIds.dynamic_wg, AppUtils.getAppName())
        /**
         * Property initializers run top to bottom, so context must stay above every field that
         * reads it; dynamicWgTitle goes through AppUtils and does not need it.
         */
        private val context = AppUtils.getAppContext()

        val contentImagePadding = context.resources.getDimensionPixelSize(DimenResIds.content_image_pd)

        val feedPadding = context.resources.getDimensionPixelSize(DimenResIds.feed_plr)

        val labelFaceBorder = context.resources.getDimensionPixelSize(DimenResIds.label_face_bw)

        val forwardContentPadding = context.resources.getDimensionPixelSize(DimenResIds.forward_content_pd)
        val forwardTextColor = ContextCompat.getColor(context, MomentColorIds.C3)
        val feedTextLabelPadding = context.resources.getDimensionPixelSize(DimenResIds.feed_text_label_pd)
        val feedLabelColor = ContextCompat.getColor(context, MomentColorIds.C7)
        val feedEmptyPadding = context.resources.getDimensionPixelSize(DimenResIds.feed_empty_pd)
        val feedEmptyColor = ContextCompat.getColor(context, MomentColorIds.C5)
        val feedContentEmpty = context.getString(MomentResourceIds.feed_content_empty)
        val transparentColor = ContextCompat.getColor(context, android.R.color.transparent)
        val forwardBgColor = ContextCompat.getColor(context, MomentColorIds.forward_bg)
        /** The text an empty section shows (the sections' name for feedContentEmpty). */
        val feedEmpty: String get() = feedContentEmpty

        /** The gap after an icon that leads a feed's text (the label padding). */
        fun feedIconPadding() = feedTextLabelPadding

        /** The section styles the feed helpers read: highlight and empty-section colours and paddings. */
        val config = Config

        object Config {
            val like_bg_color get() = forwardBgColor
            val color_trans get() = transparentColor
            /**
             * Returns the transparent colour, the same int as color_trans; detail_empty_text_style
             * returns the empty-text colour instead.
             */
            val main_empty_text_style get() = transparentColor
            val detail_empty_text_style get() = feedEmptyColor
            fun didi_bar_top() = forwardContentPadding
            fun main_empty_text_top() = feedEmptyPadding
            /** A feed's side padding, and the gap between its grid images. */
            fun padding() = feedPadding
            fun spacing() = contentImagePadding
        }


        /**
         * One builder instance is shared by every caller of build(), so a limit changed on it
         * carries into each later build; both limits start at 140 passed through DimenUtil.toPx.
         */
        val ratioBuilder = RatioSizeCalculator.Builder().apply {
            setLimitWidth(DimenUtil.toPx(140f))
            setLimitHeight(DimenUtil.toPx(140f))
        }
    }
}
