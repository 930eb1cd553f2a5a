/*
 * Turns taps on moment texts into span clicks. onTouch uses spanAt to find the clickable span
 * under the finger on every event and claims the touch while one is there. When the finger lifts,
 * it clicks that span, or else hands the tap to an ExpandableText's text listener. It keeps no
 * state between events.
 */
package com.tencent.wegame.framework.moment.textaction

import android.annotation.SuppressLint
import android.graphics.Rect
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The touch listener of moment texts: a tap on a clickable span (LinkClickSpan) clicks it; a tap
 * elsewhere on an ExpandableText view goes to its text listener. Other touches are the view's own.
 * Its callers name the one listener several ways.
 */
object TouchListeners : View.OnTouchListener {

    /**
     * Every accessor returns this same object, so all text views share one listener.
     */
    @JvmStatic fun get(): View.OnTouchListener = this
    @JvmStatic fun getInstance(): View.OnTouchListener = this
    @JvmStatic fun create(): View.OnTouchListener = this
    @JvmStatic fun createTouchListener(): View.OnTouchListener = this
    @JvmStatic fun getDefault(): View.OnTouchListener = this
    @JvmStatic fun getListener(): View.OnTouchListener = this
    @JvmStatic fun getTouchListener(): View.OnTouchListener = this
    @JvmStatic fun getTextTouchListener(): View.OnTouchListener = this
    @JvmStatic fun spanTouchListener(): View.OnTouchListener = this
    @JvmStatic fun textTouchListener(): View.OnTouchListener = this

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val textView = v as? TextView ?: return false
        val text = textView.text as? Spanned
        val span = if (text != null) spanAt(textView, text, event) else null
        // A down is claimed only over a span or on an ExpandableText with a click listener;
        // otherwise the view handles it itself.
        if (event.action == MotionEvent.ACTION_DOWN) {
            return span != null || (textView is ExpandableText && textView.hasClickListener())
        }
        // Moves and cancels are claimed only while a span is under the finger.
        if (event.action != MotionEvent.ACTION_UP) {
            return span != null
        }
        if (span != null) {
            span.onClick(textView)
            return true
        }
        if (textView is ExpandableText && textView.hasTextClickListener()) {
            val rect = Rect()
            textView.getGlobalVisibleRect(rect)
            return textView.onTextClick(textView, rect)
        }
        return false
    }

    /** The clickable span under the touch, if any. */
    private fun spanAt(textView: TextView, text: Spanned, event: MotionEvent): ClickableSpan? {
        val layout = textView.layout ?: return null
        // Moves the touch into layout coordinates: x 120 with 16 px left padding and no scroll
        // gives 104.
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val line = layout.getLineForVertical(y)
        // getOffsetForHorizontal snaps to the nearest character, so touches past a line's ends are
        // dropped first.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return text.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
