/*
 * Comment details of a message, read by Gson; every text field defaults to empty and the state to
 * 0 when its key is absent.
 */
package com.tencent.wegame.messagebox.bean

import androidx.annotation.Keep

@Keep
class CommentInfo {
    var comment_nick: String = ""
    var comment_user_scheme: String = ""
    var replied_nick: String = ""
    var replied_user_scheme: String = ""
    var comment_scheme: String = ""
    var comment_content: String = ""
    var comment_pic: String = ""
    var comment_state: Int = 0
    var comment_prompt: String = ""
}
