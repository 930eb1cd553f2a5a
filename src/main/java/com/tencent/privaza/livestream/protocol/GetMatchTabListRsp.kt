/*
 * Unlike the CacheResult responses, this type carries its own code and message. errorCode starts
 * at -1, so a value that is never set reads as non-zero, and tabs starts empty.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.livestream.protocol.MatchTabBaseBean

@Keep
/**
 * 拉取当前游戏的所有赛季的tab列表
 */
class GetMatchTabListRsp {
    /**
     * 错误码
     */
    @SerializedName("code")
    var errorCode: Int = -1

    /**
     * 错误信息
     */
    @SerializedName("msg")
    var errorMsg: String = ""

    /**
     * 所有Tab列表
     */
    @SerializedName("data")
    var tabs: List<MatchTabBaseBean> = emptyList()

    /**
     * Prints the tab count, then each tab's own toString on a separate line.
     */
    override fun toString(): String {
        return "GetMatchTabListRsp{" +
                "errorCode=" + errorCode +
                ", errorMsg=" + errorMsg +
                ", #tabs=" + tabs.size +
                ", tabs=\n" + tabs.joinToString("\n")  +
                '}'
    }
}
