package com.tencent.wegame.framework.moment.textaction

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Coloured, clickable text (a nick, a topic, a link). A click, which TouchListeners dispatches,
 * reaches its listener with the span's arguments.
 */
class LinkClickSpan(private val color: Int) : ClickableSpan() {

    var spanArgs: SpanArgs? = null

    var listener: ExpandableText.ViewClickListener? = null

    var clickListener: ExpandableText.ViewClickListener?
        get() = listener
        @JvmName("assignClickListener")
        set(value) {
            listener = value
        }

    fun setArgs(args: SpanArgs?) {
        spanArgs = args
    }

    fun setClickListener(listener: ExpandableText.ViewClickListener?) {
        this.listener = listener
    }

    override fun onClick(widget: View) {
        val rect = android.graphics.Rect()
        widget.getGlobalVisibleRect(rect)
        listener?.onViewClick(widget, rect, spanArgs)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
