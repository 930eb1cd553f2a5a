package f.p.a.a.d.span

/**
 * A [Spannable] span indicating that a span exists on one or more characters in a range and should be
 * treated as a single entity.
 *
 */
interface SpanMarker
