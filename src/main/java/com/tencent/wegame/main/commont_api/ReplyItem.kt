package com.tencent.wegame.main.commont_api

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One reply under a comment (CommentInfo.replies): who wrote it (tgpid, nick, authorTag), whom it
 * answers (replyTo, replyToNick, replyToTag), its text and picture. Serializable, as the comment
 * that holds it is.
 */
@Keep
class ReplyItem : Serializable {
    @JvmField
    var id: String? = ""
    @JvmField
    var tgpid: String? = ""
    @JvmField
    var nick: String? = ""
    @JvmField
    var authorTag: String? = ""
    @JvmField
    var replyTo: String? = ""
    @JvmField
    var replyToNick: String? = ""
    @JvmField
    var replyToTag: String? = ""
    @JvmField
    var content: String? = ""
    @JvmField
    var image: ImageInfo? = null
}
