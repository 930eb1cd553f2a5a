/*
 * Delete-friend request body which, unlike the add request, carries only the target id.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class RequestDelFriendParam {
    var target_user_id: String? = ""
}
