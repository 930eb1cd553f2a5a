/*
 * Request body for one friend list page, with both Long? fields defaulting to 0.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GetWGFriendListParam {
    var start_index: Long? = 0
    var data_version: Long? = 0
}
