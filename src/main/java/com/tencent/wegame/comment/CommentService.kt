/*
 * Implements the comment service interface by building a new object on every call. The controller
 * is a page refresher and the panel is a list fragment. The moment feed depends on the given type,
 * or is an empty source when no type is passed.
 */
package com.tencent.wegame.comment

import com.tencent.wegame.framework.moment.like.MomentFeed
import com.tencent.wegame.main.commont_api.CommentController
import com.tencent.wegame.main.commont_api.CommentPanel
import com.tencent.wegame.main.commont_api.CommentServiceProtocol
import com.tencent.privaza.comment.CommentPageRefresher

class CommentService : CommentServiceProtocol {
    override fun getCommentController(): CommentController {
        return CommentPageRefresher()
    }

    override fun getCommentPanel(): CommentPanel {
        return CommentListFragment()
    }

    override fun getMomentFeed(momentType: Int): MomentFeed {
        return MomentFeedByType(momentType)
    }

    override fun getMomentFeed(): MomentFeed {
        return EmptyMomentDataSource()
    }
}
