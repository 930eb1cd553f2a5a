/*
 * Request body for the hot anchor list; SerializedName maps each Kotlin property to a short JSON
 * key, so renaming a property leaves the wire format unchanged.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetLiveHotAnchorListReq {
    // 平台
    @SerializedName("plat")
    var platformId: Int = 0

    // 游戏id
    @SerializedName("gid")
    var gameId: Long = 0L

    // 是否获取开播列表
    @SerializedName("online")
    var onlineFlag: Int = 0

    /**
     * Prints all three request fields for logging.
     */
    override fun toString(): String {
        return "GetLiveHotAnchorListReq{" +
                "platformId=" + platformId +
                ", gameId=" + gameId +
                ", onlineFlag=" + onlineFlag +
                '}'
    }
}
