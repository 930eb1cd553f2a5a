package com.tencent.wegame.main.commont_api

import app.list.merge.MergedController
import com.tencent.wegame.service.business.FeedSourceConfig.FeedSourceType

interface CommentPanel {
    val presenter: MergedController

    fun isShowing(): Boolean

    fun finishLoading()

    fun setAppId(appId: Int)

    /**
     * When omitted, the popup style is ACTIVITY and iid is "0".
     */
    fun show(type: FeedSourceType, title: String?, subtitle: String?, pageController: CommentController, popupStyle: PopupStyle = PopupStyle.ACTIVITY, iid: String = "0")

    /**
     * 设置progress
     * @param progress
     * @param max
     */
    fun setProgress(progress: Int, max: Int)

    /** Whether a page of comments is on its way. */
    fun isLoading(): Boolean

    /** Loads the comment list again. */
    fun reload()

    // The members above under the names the feed and article detail pages call.
    fun setup(type: FeedSourceType, title: String?, subtitle: String?, pageController: CommentController) =
        show(type, title, subtitle, pageController)

    fun setCommentCount(hotCount: Int, commentCount: Int) = setProgress(hotCount, commentCount)

    fun getListViewController(): MergedController = presenter

    fun getContainerController(): MergedController = presenter

    fun getContainerViewController(): MergedController = presenter

    fun isLoadingMore(): Boolean = isLoading()

    fun finishLoadMore() = finishLoading()

    fun stopLoading() = finishLoading()

    fun refresh() = reload()
}
