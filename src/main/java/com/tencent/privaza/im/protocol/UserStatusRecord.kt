/*
 * Gson-mapped online status of one user: a numeric user id, name, avatar, a status code and its
 * description.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 用户在线状态
 */
@Keep
class UserStatusRecord {
    @SerializedName("tgp_id")
    var userId = 0L

    @SerializedName("name")
    var name = ""

    @SerializedName("icon")
    var headPicUrl = ""

    /**
     * Starts at RequestBase.OFFLINE.value, so a record whose JSON lacks online_state reads as that
     * value.
     */
    @SerializedName("online_state")
    var statusCode = RequestBase.OFFLINE.value

    @SerializedName("online_desc")
    var statusDesc = ""

    override fun toString(): String {
        return "UserStatusRecord{" +
                "userId=" + userId +
                ", statusCode=" + statusCode +
                ", statusDesc=" + statusDesc +
                ", name=" + name +
                ", headPicUrl=" + headPicUrl +
                '}'.toString()
    }
}
