/*
 * Marker interface with no members that identifies what a span is attached to; SpanWatcherImpl
 * implements it.
 */
package text.span.watch.target

interface WatchTarget
