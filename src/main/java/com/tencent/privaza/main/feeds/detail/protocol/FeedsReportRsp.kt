package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import f.g.d.y.c_2

@Keep
class FeedsReportRsp {

    /**
     * errorCode stays -1 when no result value is assigned.
     */
    @c_2("result")
    var errorCode: Int = -1

    @c_2("errmsg")
    var errorMsg: String = ""

}
