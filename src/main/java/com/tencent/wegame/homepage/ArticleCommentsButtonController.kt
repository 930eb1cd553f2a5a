/*
 * Pins the shared like-button controller to the RE_ARTICLE feed source, which like events then
 * report.
 */
package com.tencent.wegame.homepage

import com.tencent.wegame.service.business.FeedSourceConfig

class ArticleCommentsButtonController : CommentsButtonController() {
    override fun getFeedSourceType(): FeedSourceConfig.FeedSourceType {
        return FeedSourceConfig.FeedSourceType.RE_ARTICLE
    }
}
