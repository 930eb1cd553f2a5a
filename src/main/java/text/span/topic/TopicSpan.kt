/*
 * Represents a topic typed into text as #name#. createSpannable builds that text in the foreground
 * color, attaches this object as a span over it, and appends a space. shouldRemove later checks
 * whether the covered text still reads #name#. If it does not, the color span is dropped and true
 * is returned. The background span and isActive flag are held for highlighting, and getPendingSpan
 * makes a fresh background span in the current color.
 */
package text.span.topic

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import f.p.a.a.d.span.HighlightSpanHolder
import f.p.a.a.d.span.SpanRemovalFilter

class TopicSpan(
    val name: String = "sampletopic"
) : SpanRemovalFilter, TopicMarker, HighlightSpanHolder {

    private var selected: Boolean = false

    /**
     * Set by createSpannable and cleared by shouldRemove; only the span from the latest
     * createSpannable call is tracked.
     */
    private var foregroundSpan: Any? = null
    private var backgroundSpan: BackgroundColorSpan? = null
    override var span: BackgroundColorSpan?
        set(value) {
            backgroundSpan = value
        }
        get() = backgroundSpan

    /**
     * Reads backgroundColor at call time, so setBackgroundColor affects only later calls.
     */
    override fun getPendingSpan(): BackgroundColorSpan = BackgroundColorSpan(backgroundColor)

    private var foregroundColor: Int = Color.MAGENTA
    private var backgroundColor: Int = Color.YELLOW

    override var isActive: Boolean
        set(value) {
            selected = value
        }
        get() = selected

    fun setForegroundColor(color: Int) {
        foregroundColor = color
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    fun getDisplayText(): CharSequence = "#$name#"

    /**
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside both spans, and the trailing
     * space also lies outside them.
     */
    fun createSpannable(): Spannable {
        foregroundSpan = ForegroundColorSpan(foregroundColor)
        val typingText = SpannableString(getDisplayText())
        typingText.setSpan(foregroundSpan, 0, typingText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        typingText.setSpan(this, 0, typingText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return SpannableStringBuilder()
            .append(typingText)
            .append(" ")
    }

    /**
     * For name "a", "#a#" spans 0..3; deleting the last # leaves "#a", which differs, so this
     * returns true. A detached span reports -1 and returns false.
     */
    override fun shouldRemove(spannable: Spannable): Boolean {
        val start: Int = spannable.getSpanStart(this)
        val end: Int = spannable.getSpanEnd(this)
        // only an attached span whose text no longer matches is removed
        val removed = start >= 0 && end >= 0 && spannable.subSequence(start, end)
            .toString() != getDisplayText()
        if (removed && null != foregroundSpan) {
            spannable.removeSpan(foregroundSpan)
            foregroundSpan = null
        }
        return removed
    }

    override fun toString(): String {
        return "TopicSpan{name=$name}"
    }
}
