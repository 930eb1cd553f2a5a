/*
 * The like request FeedLikeService sends as JSON: moment, user and operation.
 */
package com.tencent.wegame.moment.fmmoment.proto

import androidx.annotation.Keep

@Keep
class FeedLikeParam {
    var iid: String = ""
    var uid: Long = 0
    var optype: Int = 0
}
