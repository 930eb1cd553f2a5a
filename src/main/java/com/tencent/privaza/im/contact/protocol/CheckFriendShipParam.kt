/*
 * Request body naming the user whose friendship status is checked.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class CheckFriendShipParam {
    var target_user_id: String? = ""
}
