/*
 * Delete-friend response with a status code, which is -1 until set, and an error message.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class RequestDelFriendResult {
    var result: Int = -1
    var err_msg: String? = ""
}
