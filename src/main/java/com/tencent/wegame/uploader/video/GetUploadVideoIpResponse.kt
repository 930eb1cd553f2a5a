/*
 * Holds the parsed upload reply: a status code that defaults to -1, a message, and optional upload
 * details.
 */
package com.tencent.wegame.uploader.video

import androidx.annotation.Keep

@Keep
class GetUploadVideoIpResponse {
    var data: UploadVideoIpInfo? = null
    var code: Int = -1
    var msg: String = ""
    override fun toString(): String {
        return "code:$code, msg:$msg, data:$data"
    }
}
