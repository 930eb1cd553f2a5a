/*
 * Request for game tabs: a start cursor, a page size and the target user id.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep

@Keep
class TitleTabsParam {
    var start: String = ""
    var size: Int = 0
    var dstid: Int = 0  //用户 id
}
