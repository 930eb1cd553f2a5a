/*
 * Lets a span expose an optional WatchListener for attach and detach events.
 */
package text.span.watch.holder

import text.span.watch.listener.WatchListener

interface Watchable {
    fun getListener(): WatchListener?
}
