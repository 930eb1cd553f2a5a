/*
 * Suggestion reply: result code, error message, mutable topic list.
 */
package com.tencent.privaza.publish.topic

import androidx.annotation.Keep

@Keep
class SuggestListResponse {
    var result: Int = -1
    var errmsg: String = ""
    var topiclist: MutableList<TopicItem> = mutableListOf()
}
