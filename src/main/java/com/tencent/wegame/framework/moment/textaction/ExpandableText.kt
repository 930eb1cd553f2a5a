/*
 * Describes text that can expand and collapse, and routes its clicks to optional listeners. Clicks
 * on the ellipsis go to the view listener and clicks on the text go to the text listener. Each
 * listener receives the current textState, and the boolean result tells the caller whether a
 * listener was there to handle the click.
 */
package com.tencent.wegame.framework.moment.textaction

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.TextView

/**
 * Text expand/collapse interface
 */
interface ExpandableText {
    /**
     * The default only forwards to onExpandStateChanged, so each implementer must track the
     * expanded flag itself.
     */
    fun setExpanded(expanded: Boolean) {
        onExpandStateChanged(expanded)
    }

    fun onExpandStateChanged(expanded: Boolean)

    val textState: SpanArgs?

    val textClickListener: TextClickListener?

    val viewClickListener: ViewClickListener?

    fun hasViewClickListener(): Boolean {
        return viewClickListener != null
    }

    fun hasClickListener(): Boolean {
        return hasViewClickListener() || hasTextClickListener()
    }

    fun hasTextClickListener(): Boolean {
        return textClickListener != null
    }

    fun onEllipsisClick(textView: TextView, rect: Rect): Boolean {
        viewClickListener?.onViewClick(textView, rect, textState)
        return viewClickListener != null
    }

    fun onTextClick(textView: TextView, rect: Rect): Boolean {
        textClickListener?.onTextViewClick(textView, rect, textState)
        return textClickListener != null
    }

    interface TextClickListener {
        fun onTextViewClick(textView: TextView, rect: Rect, spanArgs: SpanArgs?)
    }

    interface ViewClickListener {
        fun onViewClick(view: View, rect: Rect, spanArgs: SpanArgs?)
    }

    class HighlightStyle {
        companion object Defaults {
        }

        var start = 0
        var end = 0
        /**
         * The color is fixed to yellow, and only start and end can be changed.
         */
        val color = Color.YELLOW
    }
}
