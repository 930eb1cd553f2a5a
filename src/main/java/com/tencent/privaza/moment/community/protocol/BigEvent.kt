/*
 * Mutable holder for one event's comment count, content type, user info, title, picture and link;
 * numbers start at zero, strings empty, user_info null.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import com.tencent.wegame.moment.community.protocol.UserInfo

@Keep
class BigEvent {
    var comment_num: Int = 0
    var content_type: Int = 0
    var user_info: UserInfo? = null
    var title: String = ""
    var pic: String = ""
    var link: String = ""
}
