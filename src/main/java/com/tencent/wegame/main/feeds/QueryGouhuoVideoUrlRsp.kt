package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import f.g.d.y.c_2

@Keep
class QueryGouhuoVideoUrlRsp {
    /**
     * Defaults to -1, so a response without a code never passes the code == 0 check.
     */
    @c_2("code")
    var errorCode: Int = -1

    @c_2("msg")
    var errorMsg: String = ""

    @c_2("data")
    var videoUrlData: VideoUrlData = VideoUrlData()
}
