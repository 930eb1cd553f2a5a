package text.span.topic

/**
 * make sure the target instance has implements [TopicMarker],
 * you can cast the textView text to Spannable,
 * then getSpans(0, text.length, TopicMarker::class.java) to obtain instances
 */
interface TopicMarker
