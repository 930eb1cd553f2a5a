/*
 * Feed details carried by a message, read by Gson. isNormalState holds only when feed_state is 1,
 * and feed_state defaults to 1, so a missing key counts as normal.
 */
package com.tencent.wegame.messagebox.bean

import androidx.annotation.Keep

@Keep
class FeedInfo {
    var feed_nick: String = ""
    var feed_nick_scheme: String = ""
    var feed_type: Int = 0
    var feed_appid: Long = 0
    var feed_scheme: String = ""
    var feed_content: String = ""
    var feed_pic: String = ""
    var feed_state: Int = 1 // 1正常
    var feed_prompt: String = ""
    var from: String = ""
    var comment_info: CommentInfo? = null

    val isNormalState: Boolean
        get() = feed_state == 1

    companion object {

    }
}
