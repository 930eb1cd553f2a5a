package com.tencent.wegame.framework.moment.textaction

/**
 * The arguments a clickable span carries (its intent, url, topic id ...), read back by name when
 * the span is clicked.
 */
class SpanArgs : HashMap<String, Any?>()
