/*
 * Extends BaseMsg with a subtype and the sender's user info, read from the "user_info" key.
 */
package com.tencent.wegame.messagebox.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommentMsg : BaseMsg() {
    var msgsubtype: Int = 0

    @SerializedName("user_info")
    var userInfo: MsgUserInfo? = null

    companion object {

    }

}
