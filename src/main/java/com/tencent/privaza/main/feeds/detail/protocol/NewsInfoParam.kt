package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import f.g.d.y.c_2

/**
 * Defaults are an empty contentId and zero for type and tgpid.
 */
@Keep
class NewsInfoParam {

    @c_2("content_id")
    var contentId : String = ""

    @c_2("content_type")
    var contentType : Int = 0

    @c_2("tgpid")
    var tgpid : Long = 0L

}
