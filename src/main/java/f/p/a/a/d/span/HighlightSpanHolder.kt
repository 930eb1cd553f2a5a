package f.p.a.a.d.span

import android.text.Spannable
import android.text.style.BackgroundColorSpan

/**
 * Being a SpanMarker, a holder's range also snaps the selection to its edges.
 */
interface HighlightSpanHolder : SpanMarker {
    var isActive: Boolean


    var span: BackgroundColorSpan?
    fun getPendingSpan(): BackgroundColorSpan?

    /**
     * Deactivates this holder and removes its span from `text`.
     *
     * @param text
     */
    fun applyTo(text: Spannable) {
        // The holder is deactivated even when it has no span to remove.
        isActive = false
        val span = this.span
        if (span != null) {
            text.removeSpan(span)
        }
    }

    /**
     * Makes the pending span the current one and returns it.
     */
    fun HighlightSpanHolder.applyFrom(): BackgroundColorSpan {
        // Throws if there is no pending span, because of the `!!` on the next line.
        span = getPendingSpan()
        return span!!
    }
}
