/*
 * Request body for TopicBestFeedService; reqfrom defaults to 1, other numbers to 0.
 */
package com.tencent.privaza.moment.fmmoment

import androidx.annotation.Keep

@Keep
class TopicBestFeedParam {

    var begin:Long = 0

    var uid:Long = 0

    var topicid:String = ""

    var reqfrom:Int = 1

    var sort_type:Int = 0
}
