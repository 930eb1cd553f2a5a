/*
 * SpanWatcher to register on a Spannable. When a span implementing Watchable is added or removed,
 * its listener gets onAttached or onDetached with this watcher as the target. Spans that are not
 * Watchable, or whose listener is null, are ignored. The view is held only through a weak
 * reference.
 */
package text.span.watch.impl

import android.text.SpanWatcher
import android.text.Spannable
import android.view.View
import text.span.watch.holder.Watchable
import text.span.watch.target.WatchTarget
import java.lang.ref.WeakReference

class SpanWatcherImpl(view: View) : SpanWatcher, WatchTarget {
    private val viewRef: WeakReference<View?> = WeakReference(view)

    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {
        if (what is Watchable) {
            what.getListener()?.onAttached(this)
        }
    }

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {
        if (what is Watchable) {
            what.getListener()?.onDetached(this)
        }
    }

    /**
     * Changing a span's range triggers no callback; only additions and removals are reported.
     */
    override fun onSpanChanged(
        text: Spannable,
        what: Any,
        ostart: Int,
        oend: Int,
        nstart: Int,
        nend: Int
    ) {
    }
}
