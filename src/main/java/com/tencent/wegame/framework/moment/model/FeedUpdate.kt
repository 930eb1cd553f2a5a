package com.tencent.wegame.framework.moment.model

/**
 * A partial update of a moment in a list (the payload of notifyItemChanged): what happened
 * (eventName, e.g. a like or a comment), its kind and the key of what changed.
 */
class FeedUpdate(val eventName: String, val eventType: Int = 0, val key: String? = null) {
    val type: Int
        get() = eventType

    val action: String
        get() = eventName
}
