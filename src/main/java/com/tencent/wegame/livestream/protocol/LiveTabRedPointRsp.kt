/*
 * Reply of the red point request: code, message and the config under data.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LiveTabRedPointRsp {
    /**
     * Stays -1 if the reply has no code key.
     */
    @SerializedName("code")
    var errorCode: Int = -1

    @SerializedName("msg")
    var errorMsg: String = ""

    /**
     * Starts as an empty config, so a reply without a data key still leaves a usable object.
     */
    @SerializedName("data")
    var cfg = LiveTabRedPointCfg()

    override fun toString(): String {
        return "LiveTabRedPointRsp{" +
            "errorCode=" + errorCode +
            ", errorMsg=" + errorMsg +
            ", cfg=" + cfg +
            '}'
    }
}
