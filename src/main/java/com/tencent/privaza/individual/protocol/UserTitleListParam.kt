/*
 * Request for the title list: a start cursor, a page size and dstid.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep

@Keep
class UserTitleListParam {
    var start: String = ""
    var size: Int = 0
    var dstid: Int = 0
}
