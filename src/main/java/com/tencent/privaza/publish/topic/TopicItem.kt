/*
 * One topic: feed count (-1 marks typed keyword), id, name.
 */
package com.tencent.privaza.publish.topic

import androidx.annotation.Keep

@Keep
class TopicItem {
    var feeds_num: Int = 0
    var topicid: String = ""
    var topic_name: String = ""
}
