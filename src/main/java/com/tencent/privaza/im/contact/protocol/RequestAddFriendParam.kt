/*
 * Request body carrying both user ids and a nullable verification message.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class RequestAddFriendParam {
    var user_id: String? = ""
    var target_user_id: String? = ""
    var verify_msg: String? = ""
}
