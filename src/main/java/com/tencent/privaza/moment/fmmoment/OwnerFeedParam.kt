/*
 * Request body for OwnerFeedService; every field starts at zero until set.
 */
package com.tencent.privaza.moment.fmmoment

import androidx.annotation.Keep

@Keep
class OwnerFeedParam {

    var dst_uid: Long = 0// 被拉取者id
    var begin: Long = 0// 拉取参数
    var watch_type: Int = 0
    var filter: Int = 0
    var uid: Long = 0
}
