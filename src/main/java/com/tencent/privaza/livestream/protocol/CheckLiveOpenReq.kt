/*
 * Request body holding one live id, which is sent under the JSON key live_id.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * desc: 检测直播是否开播请求
 */
@Keep
class CheckLiveOpenReq {
    /**
     * liveId starts at -1, so a request sent without setting it carries -1.
     */
    @SerializedName("live_id")
    var liveId: Long = -1

    /**
     * Used only for logging; it prints the Kotlin field name liveId.
     */
    override fun toString(): String {
        return "CheckLiveOpenReq{" +
                "liveId=" + liveId +
                '}'.toString()
    }
}
