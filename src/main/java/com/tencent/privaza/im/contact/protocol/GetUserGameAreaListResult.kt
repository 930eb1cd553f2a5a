/*
 * Game area page response; next_index is Long? while the request's start_index is Int?, so reusing
 * it needs conversion.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GetUserGameAreaListResult {
    var result: Int = -1
    var err_msg: String? = ""
    var next_index: Long? = 0
    var area_infos: MutableList<AreaInfo> = mutableListOf()
}
