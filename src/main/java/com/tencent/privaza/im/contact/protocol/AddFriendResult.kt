/*
 * Response to an add-friend request: a result code and error message.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class AddFriendResult {
    var result: Int = -1
    var err_msg: String? = ""
}
