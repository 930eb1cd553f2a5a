package com.tencent.wegame.moment.fmmoment.proto

import androidx.annotation.Keep

/** The server's answer to a like: result 0 when it stands. */
@Keep
class FeedLikeData {
    var result: Int = -1
    var errmsg: String? = null
}
