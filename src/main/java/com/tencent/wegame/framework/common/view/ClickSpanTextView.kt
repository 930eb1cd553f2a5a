package com.tencent.wegame.framework.common.view

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView

/**
 * A text view whose clickable spans (a reply's picture link) take taps, while a tap elsewhere on the text goes on
 * to the views around it (the reply row).
 */
class ClickSpanTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    /** Handles a touch only where it lands on a clickable span; everything else is left to the row. */
    class LocalLinkMovementMethod : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            val action = event.action
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return false
            val layout = widget.layout ?: return false
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val span = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull() ?: return false
            if (action == MotionEvent.ACTION_UP) span.onClick(widget)
            return true
        }

        companion object {
            val instance: LocalLinkMovementMethod by lazy { LocalLinkMovementMethod() }
        }
    }
}
