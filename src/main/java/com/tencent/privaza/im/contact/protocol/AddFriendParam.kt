/*
 * Request body for adding a friend: the target user id and an operation type.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class AddFriendParam {
    var apply_user_id: String? = ""
    var operation_type: Int? = 0
}
