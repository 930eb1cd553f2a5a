package f.p.a.a.d.span

import android.text.Spannable

/**
 * Spans implementing this are dropped by SelectionSpanWatcher when they change and this returns
 * true.
 */
interface SpanRemovalFilter {

    /**
     * Should this span be removed from `text`?
     */
    fun shouldRemove(text: Spannable): Boolean

}
