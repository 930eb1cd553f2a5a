/*
 * Receives the WatchTarget that a span was attached to or detached from.
 */
package text.span.watch.listener

import text.span.watch.target.WatchTarget

interface WatchListener {
    fun onAttached(target: WatchTarget)
    fun onDetached(target: WatchTarget)
}
