/*
 * Request body for a page of friend applications, starting from start_index.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GetAddFriendListParam {
    var user_id: String? = ""
    var start_index: String? = ""
}
