package com.tencent.wegame.moment.fmmoment

/**
 * Receives events by name; data may be null.
 */
interface FeedEventListener {
    fun onEvent(eventName: String, data: Any?)
}
