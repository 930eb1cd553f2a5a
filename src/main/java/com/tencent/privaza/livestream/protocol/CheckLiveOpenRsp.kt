/*
 * Response to the open-status check. It adds the is_opened flag to the inherited result and
 * errmsg, and opened turns that flag into a Boolean.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.cache.BaseResponse

/**
 * desc: 检测直播是否开播的响应
 */
@Keep
class CheckLiveOpenRsp : BaseResponse() {

    /**
     * Stays -1 if the reply never sets it, and -1 reads as not opened.
     */
    @SerializedName("is_opened")
    var openFlag = -1

    /**
     * Only exactly 1 counts as opened; 0, -1 or any other value gives false.
     */
    val opened: Boolean
        get() = openFlag == 1

    /**
     * result and errmsg are inherited from BaseResponse.
     */
    override fun toString(): String {
        // Prints result under the label errorCode, errmsg under errorMsg, and the derived opened
        // value instead of the raw flag.
        return "CheckLiveOpenRsp{" +
                "errorCode=" + result +
                ", errorMsg=" + errmsg +
                ", opened=" + opened +
                '}'.toString()
    }
}
