package com.tencent.wegame.moment.fmmoment

/**
 * Receives events by name; data may be null.
 */
interface FeedEventListener {
    fun onEvent(eventName: String, data: Any?)

    /** An event as the sections post it. */
    fun post(eventName: String, data: Any?) = onEvent(eventName, data)
}
