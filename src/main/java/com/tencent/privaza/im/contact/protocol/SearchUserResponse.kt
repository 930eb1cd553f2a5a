/*
 * Search response page in which info_list starts as null instead of empty, so callers need a null
 * check.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class SearchUserResponse {
    var info_list: List<SearchUserInfo>? = null
    var result: Int = -1
    var total: Int = 0
    var err_msg: String = ""
    var next_index: Long? = 0
}
