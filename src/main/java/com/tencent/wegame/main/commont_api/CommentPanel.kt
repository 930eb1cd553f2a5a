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
}
