/*
 * Declares what a comment input bar and list controller must offer. Callers bind it to an app id,
 * a MomentFeed provider and listeners, then drive sending, reporting, deleting and count updates
 * through it. The default methods at the bottom add no behaviour of their own: each forwards to
 * exactly one abstract member. An implementation therefore has to supply only the abstract
 * members, and the page-facing names follow from them.
 */
package com.tencent.wegame.main.commont_api

import app.viewcontroller.ViewController
import com.tencent.wegame.framework.moment.like.MomentFeed
import com.tencent.wegame.service.business.FeedSourceConfig.FeedSourceType

interface CommentController {
    fun setIid(iid: String)

    fun sendComment(iid: String, pageIndex: Int, strCommentContent: String, nickname: String, summary: String, bgUrl: String, type: FeedSourceType)

    fun updateCounts(pageIndex: Int, totalCount: Int, hotCount: Int)

    fun reportComment(pageIndex: Int, iid: String, status: FeedSourceType)

    fun reportCommentWithType(pageIndex: Int, iid: String, type: FeedSourceType, reportReason: Int)

    fun deleteComment(pageIndex: Int)

    fun attachListener(listener: VoidCallback)

    fun setAppId(appId: Int)

    val inflateCallback: VoidCallback
    fun addInputClickListener(listener: VoidCallback)

    fun setToggleCallback(callback: ValueCallback<Boolean>)

    fun setDataProvider(providerProvider: ResultProvider<MomentFeed>)

    fun setPageIndex(callback: VoidCallback)

    fun setLoading(isLoading: Boolean)

    fun getAdapter(): ViewController

    val praiseClickHandler: ValueCallback<Boolean>

    /** Runs once the input bar's views are made (after the layout is inflated). */
    fun setOnViewCreatedListener(listener: VoidCallback)

    /** Runs when the input bar's share entry is tapped. */
    fun setOnShareClickListener(listener: VoidCallback)

    /** Enables or disables typing a comment. */
    fun setInputEnabled(enabled: Boolean)

    /** The text field; reset() empties it and puts back the default hint. */
    fun getInputBar(): InputBar

    /**
     * A fun interface, so a lambda can be passed wherever an InputBar is needed.
     */
    fun interface InputBar {
        fun reset()
    }

    // The members above under the names the feed and article detail pages call.
    fun getViewController(): ViewController = getAdapter()

    /**
     * setOnCommentClickListener, setOnInputShowListener and setOnCommentIconClickListener all go
     * through attachListener, so the controller cannot tell them apart.
     */
    fun setOnCommentClickListener(listener: VoidCallback) = attachListener(listener)

    fun setOnInputShowListener(listener: VoidCallback) = attachListener(listener)

    fun setOnCommentIconClickListener(listener: VoidCallback) = attachListener(listener)

    /**
     * Adapts the Boolean toggle callback to a ValueCallback<Any>: a toggle that reports true
     * reaches the listener as accept(true).
     */
    fun setOnLikeListener(listener: ValueCallback<Any>) =
        setToggleCallback(object : ValueCallback<Boolean> {
            override fun accept(t: Boolean) = listener.accept(t)
        })

    fun setCommentAppId(appId: Int) = setAppId(appId)

    fun setMomentContextProvider(provider: ResultProvider<MomentFeed>) = setDataProvider(provider)

    fun setContentInfo(ownerUid: Int, topicId: String, type: FeedSourceType) = reportComment(ownerUid, topicId, type)

    /**
     * This form forwards the same way setContentInfo does. The four-argument overload below goes
     * through reportCommentWithType instead.
     */
    fun bindFeed(ownerUid: Int, topicId: String, type: FeedSourceType) = reportComment(ownerUid, topicId, type)

    fun bindFeed(ownerUid: Int, topicId: String, type: FeedSourceType, gameId: Int) =
        reportCommentWithType(ownerUid, topicId, type, gameId)

    fun setCommentEnabled(enabled: Boolean) = setInputEnabled(enabled)

    /**
     * setCountInfo and setLikeInfo are identical; both pass their three Ints to updateCounts in
     * the same order.
     */
    fun setCountInfo(praiseCount: Int, praiseState: Int, commentCount: Int) = updateCounts(praiseCount, praiseState, commentCount)

    fun setLikeInfo(praiseCount: Int, praiseState: Int, commentCount: Int) = updateCounts(praiseCount, praiseState, commentCount)


}
