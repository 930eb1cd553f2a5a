/*
 * Video URL reply mapping JSON code, msg and data; errorCode starts at -1, so a reply without code
 * reads as failure in the callback.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class QueryGouhuoVideoUrlRsp {
    @SerializedName("code")
    var errorCode: Int = -1

    @SerializedName("msg")
    var errorMsg: String = ""

    @SerializedName("data")
    var videoUrlData: VideoUrlData = VideoUrlData()
}
