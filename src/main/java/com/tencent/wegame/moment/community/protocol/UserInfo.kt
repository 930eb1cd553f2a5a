/*
 * Holds a player's nickname, which defaults to an empty string.
 */
package com.tencent.wegame.moment.community.protocol

import androidx.annotation.Keep

/**
 * Function: 记录player用户信息
 */
@Keep
class UserInfo {

    var nick:String = ""
}
