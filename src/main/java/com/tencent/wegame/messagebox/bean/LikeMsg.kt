/*
 * Extends BaseMsg with a subtype, a user total and a user list; the list defaults to empty, so a
 * missing key yields no users.
 */
package com.tencent.wegame.messagebox.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LikeMsg : BaseMsg() {
    var msgsubtype: Int = 0
    @SerializedName("user_total")
    var userTotal: Int = 0

    @SerializedName("user_list")
    var userList: List<MsgUserInfo> = ArrayList()

    companion object {

    }

}
