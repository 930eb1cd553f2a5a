package com.tencent.wegame.messagebox.bean

import androidx.annotation.Keep

/** A user named in a comment or like message (user_info, user_list): name, picture, page link, kind, line. */
@Keep
class MsgUserInfo {
    var user_nick: String? = ""
    var user_pic: String? = ""
    var user_scheme: String? = ""
    var user_type: Int? = 0
    var user_desc: String? = ""
}
