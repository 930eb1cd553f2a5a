package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.cache.f_2

/**
 * desc: 检测直播是否开播的响应
 */
@Keep
class CheckLiveOpenRsp : f_2() {

    @SerializedName("is_opened")
    var openFlag = -1

    /**
     * True only when is_opened is 1. The default -1 and any other value read as not opened.
     */
    val opened: Boolean
        get() = openFlag == 1

    /**
     * result and errmsg are inherited from f_2.
     */
    override fun toString(): String {
        return "CheckLiveOpenRsp{" +
                "errorCode=" + result +
                ", errorMsg=" + errmsg +
                ", opened=" + opened +
                '}'.toString()
    }
}
