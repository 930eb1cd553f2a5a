package com.tencent.wegame.framework.moment.like

/**
 * Where a like of a moment or a comment is sent (FeedLikeSender for moments, one per comment app
 * type): the id liked, the new state and the caller's parameters (user id, comment id ...);
 * the answer comes back through the callback.
 */
interface MomentFeed {
    fun sendLike(iid: String?, like: Boolean, params: Map<String, Any?>?, callback: MomentCallback)
}
