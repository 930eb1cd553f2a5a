/*
 * Fields of a follow or unfollow request; none has a default, so all five must be supplied.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep

@Keep
data class FeedsFollowPersonParam (
    var uid: Long,
    var watch_id: Long,
    var optype: Int,
    var watch_type: Int,
    var from_src: Int
)
