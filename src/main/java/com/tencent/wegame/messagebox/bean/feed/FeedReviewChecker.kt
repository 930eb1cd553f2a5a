package com.tencent.wegame.messagebox.bean.feed

import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.messagebox.MessageBoxStrings
import com.tencent.wegame.messagebox.bean.FeedInfo

/** A post waiting for review (feed_state 2) shows the pending prompt in place of its content. */
object FeedReviewChecker {
    const val STATE_PENDING_REVIEW = 2

    fun isApproved(info: FeedInfo): Boolean = info.feed_state != STATE_PENDING_REVIEW

    fun pendingPrompt(): String = AppUtils.getString(MessageBoxStrings.msg_feed_1)
}
