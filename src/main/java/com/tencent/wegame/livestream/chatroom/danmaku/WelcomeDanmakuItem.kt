/*
 * Binds a welcome danmaku view. It sets the message text, the window config's text size and the
 * text colour, centres the text, and sizes the view to the configured item width. The height is
 * the text height plus vertical padding.
 */
package com.tencent.wegame.livestream.chatroom.danmaku

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LayoutIds
import lib.base.danmaku.core.engine.context.DanmakuContext
import lib.base.danmaku.core.engine.util.DanmakuUtils
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import app.log.XlogHelper

class WelcomeDanmakuItem(context: Context, welComData: WelcomeDanmakuData) : DsItem(context) {
    private val welcomeData = welComData

    override fun getLayoutId(): Int {
        return LayoutIds.layout_extend_danmaku_view_welcom
    }

    /**
     * This overload does all the binding and takes nothing from payloads, so alpha, background and
     * click handling are left as they are.
     */
    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        var textView = viewHolder.findView(IdRes.text) as TextView?
        if (textView != null) {
            textView.setText(welcomeData.msgContext)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DanmakuContext.getWindowConfig().getTextSize())
            // A missing text colour falls back to 0.
            textView.setTextColor(welcomeData?.textColor ?: 0)
            val danmakuConfig = DanmakuContext.getWindowConfig()

            val previewScaleRatio = danmakuConfig.getTextSize()
            // text height plus vertical padding on both sides
            val textSize = DanmakuUtils.getTextHeight(previewScaleRatio) + 2 * danmakuConfig.getVerticalPadding()

            XlogHelper.debug("kestrel", "contentHeight:$textSize")
            textView.gravity = Gravity.CENTER
            textView.layoutParams.width = danmakuConfig.getItemWidth()
            // The height is truncated to whole pixels; for example, a 40px text height with 6px of
            // vertical padding on each side gives 52px.
            textView.layoutParams.height = textSize.toInt()

        }

    }
}
