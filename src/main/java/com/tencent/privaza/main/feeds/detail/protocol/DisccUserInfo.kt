package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import f.g.d.y.c_2

@Keep
class DisccUserInfo {

    @c_2("user_id")
    var userId: String = ""

    @c_2("user_icon")
    var userIcon: String = ""

}
