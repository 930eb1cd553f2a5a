package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import f.g.d.y.c_2

/**
 * The request body holds only the vid taken from the video link.
 */
@Keep
class QueryGouhuoVideoUrlReq {
    @c_2("vid")
    var vid: String = ""
}
