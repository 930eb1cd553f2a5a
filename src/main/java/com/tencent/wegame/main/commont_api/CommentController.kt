package com.tencent.wegame.main.commont_api

import app.viewcontroller.ViewController
import com.tencent.wegame.framework.moment.like.MomentFeed
import com.tencent.wegame.service.business.FeedSourceConfig.FeedSourceType

interface CommentController {
    fun setIid(iid: String)

    fun sendComment(iid: String, pageIndex: Int, strCommentContent: String, nickname: String, summary: String, bgUrl: String, type: FeedSourceType)

    fun updateCounts(pageIndex: Int, totalCount: Int, hotCount: Int)

    fun reportComment(pageIndex: Int, iid: String, status: FeedSourceType)

    /**
     * Same as reportComment, but it also passes a numeric reportReason.
     */
    fun reportCommentWithType(pageIndex: Int, iid: String, type: FeedSourceType, reportReason: Int)

    fun deleteComment(pageIndex: Int)

    fun attachListener(listener: VoidCallback)

    fun setAppId(appId: Int)

    val inflateCallback: VoidCallback
    fun addInputClickListener(listener: VoidCallback)

    fun setToggleCallback(callback: ValueCallback2<Boolean>)

    /**
     * This takes a provider rather than a feed, so each get() call may supply a different
     * MomentFeed.
     */
    fun setDataProvider(providerProvider: ResultProvider<MomentFeed>)

    fun setPageIndex(callback: VoidCallback)

    fun setLoading(isLoading: Boolean)

    fun getAdapter(): ViewController

    val praiseClickHandler: ValueCallback2<Boolean>


}
