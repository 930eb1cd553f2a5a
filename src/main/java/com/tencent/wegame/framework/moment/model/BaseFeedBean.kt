package com.tencent.wegame.framework.moment.model

/**
 * What the feed views (FeedBaseView, FeedAdapter) need of a moment: its type, and for a forward the
 * type of the moment it forwards, which picks the content section.
 */
abstract class BaseFeedBean {
    abstract val feedType: Int

    abstract val isForward: Boolean

    abstract val forwardType: Int
}
