package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep

/** A video file's type (its definition, e.g. "20") and size in bytes, as the server sends them. */
@Keep
class ExtInfo {
    var filetype: String? = null
    var filesize: String? = null
}
