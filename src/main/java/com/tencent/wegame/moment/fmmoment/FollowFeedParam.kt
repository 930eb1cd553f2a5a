/*
 * Request body for the follow timeline call, paged by begin.
 */
package com.tencent.wegame.moment.fmmoment

import androidx.annotation.Keep

@Keep
class FollowFeedParam {
    var uid : Long = 0
    var begin: Long = 0
    var list_type: Int = 0
}
