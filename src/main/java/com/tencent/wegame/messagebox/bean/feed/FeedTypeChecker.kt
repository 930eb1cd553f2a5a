package com.tencent.wegame.messagebox.bean.feed

import com.tencent.wegame.main.feeds.FeedType
import com.tencent.wegame.messagebox.bean.FeedInfo
import com.tencent.wegame.publish.moment.ContentType

/** Marks a post's picture as an article's or a video's, by its feed_type. */
object FeedTypeChecker {
    fun isArticle(info: FeedInfo): Boolean = info.feed_type == FeedType.ARTICLE.code

    fun isVideo(info: FeedInfo): Boolean = info.feed_type == FeedType.VIDEO.code || info.feed_type == ContentType.Video.value
}
