/*
 * Keeps the selection edges from resting inside marker spans by snapping a moved edge to the
 * nearer end of the first marker it lands in. It also drops changed spans that ask to be removed,
 * and clears every highlight span when the selection collapses to a single point. Android calls
 * onSpanChanged for every span change, selection edges included, so these three steps run in that
 * order on each change.
 */
package f.p.a.a.d.spanwatch

import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import f.p.a.a.d.span.HighlightSpanHolder
import f.p.a.a.d.span.SpanMarker
import f.p.a.a.d.span.SpanRemovalFilter

/**
 * Listen for changes to the selection and move it if it's inside a span.
 *
 */
class SelectionSpanWatcher : SpanWatcher {
    /**
     * Additions and removals need no handling; only position changes are acted on.
     */
    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {}
    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {}
    override fun onSpanChanged(
        text: Spannable, what: Any?, oldStart: Int, oldEnd: Int,
        newStart: Int, newEnd: Int
    ) {
        /* redirect selection */
        if (what === Selection.SELECTION_END && oldEnd != newStart) {
            // Only the first marker overlapping the new position is used; any other markers found
            // there are ignored.
            val markers: Array<SpanMarker> =
                text.getSpans(newStart, newEnd, SpanMarker::class.java)
            if (markers.isNotEmpty()) {
                val marker = markers[0]
                val markerStart = text.getSpanStart(marker)
                val markerEnd = text.getSpanEnd(marker)

                val distanceToStart = Math.abs(newStart - markerStart)
                val distanceToEnd = Math.abs(newStart - markerEnd)

                // Snaps to the nearer boundary, with ties going to the end. For a marker 10..20,
                // an edge at 13 moves to 10 and an edge at 15 moves to 20.
                val newOffset = if (distanceToEnd > distanceToStart) markerStart else markerEnd
                // Only the end moves; the start is re-read so an existing range keeps its anchor.
                Selection.setSelection(text, Selection.getSelectionStart(text), newOffset)
            }
        }

        // Same snapping for the start edge, keeping the current end.
        if (what === Selection.SELECTION_START && oldEnd != newStart) {
            val markers: Array<SpanMarker> =
                text.getSpans(newStart, newEnd, SpanMarker::class.java)
            if (markers.isNotEmpty()) {
                val marker = markers[0]
                val markerStart = text.getSpanStart(marker)
                val markerEnd = text.getSpanEnd(marker)
                val distanceToStart = Math.abs(newStart - markerStart)
                val distanceToEnd = Math.abs(newStart - markerEnd)
                val newOffset = if (distanceToEnd > distanceToStart) markerStart else markerEnd

                Selection.setSelection(text, newOffset, Selection.getSelectionEnd(text))
            }
        }

        /* remove illegal spans */if (what is SpanRemovalFilter && what.shouldRemove(text)) {
            // Any changed span that implements SpanRemovalFilter is dropped when its filter says
            // so, whatever its position.
            text.removeSpan(what)
        }


        /* clear highlights */
        if (what === Selection.SELECTION_START && oldEnd != newStart && newStart == newEnd ||
            what === Selection.SELECTION_END && oldEnd == oldStart && newStart == newEnd
        ) {
            // Every HighlightSpanHolder over the whole text is deactivated and has its background
            // span removed, for example after a tap collapses the selection to one point.
            val highlightSpanHolder =
                text.getSpans(0, text.length, HighlightSpanHolder::class.java)
            for (holder in highlightSpanHolder) {
                holder.applyTo(text)
            }
        }
    }
}
