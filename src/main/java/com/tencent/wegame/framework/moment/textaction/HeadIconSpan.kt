package com.tencent.wegame.framework.moment.textaction

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import android.view.View

/**
 * A small head icon in a line of text (a chat message's sender); a click on it reaches its
 * listener as a nick's click does.
 */
class HeadIconSpan(drawable: Drawable, verticalAlignment: Int) : ImageSpan(drawable, verticalAlignment) {

    var listener: ExpandableText.ViewClickListener? = null

    var spanArgs: SpanArgs? = null

    fun setClickListener(listener: ExpandableText.ViewClickListener?) {
        this.listener = listener
    }

    fun onClick(widget: View) {
        val rect = Rect()
        widget.getGlobalVisibleRect(rect)
        listener?.onViewClick(widget, rect, spanArgs)
    }
}
