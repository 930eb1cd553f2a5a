/*
 * Same fields and defaults as TopicBestFeedParam, sent by TopicMomentFeedService.
 */
package com.tencent.privaza.moment.fmmoment

import androidx.annotation.Keep

@Keep
class TopicMomentFeedParam {
    var begin:Long = 0

    var uid:Long = 0

    var topicid:String = ""

    var reqfrom:Int = 1

    var sort_type:Int = 0
}
