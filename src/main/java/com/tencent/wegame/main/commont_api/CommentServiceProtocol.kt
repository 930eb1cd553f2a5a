package com.tencent.wegame.main.commont_api

import app.service.Service
import com.tencent.wegame.framework.moment.like.MomentFeed

/**
 * This service entry point exposes the comment controller, the panel and the moment feed
 * accessors.
 */
interface CommentServiceProtocol : Service {
    fun getCommentController(): CommentController

    fun getCommentPanel(): CommentPanel

    fun getMomentFeed(): MomentFeed

    fun getMomentFeed(inx: Int): MomentFeed

    // The same panel, controller and feed under the names the feed and article detail pages call.
    fun createCommentPanel(): CommentPanel = getCommentPanel()

    fun createContainerVc(): CommentPanel = getCommentPanel()

    fun createCommentController(): CommentController = getCommentController()

    fun createMomentContext(): MomentFeed = getMomentFeed()
}
