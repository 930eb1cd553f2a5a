/*
 * Plain holder for a description, a count and a scheme string.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

@Keep
class StoreInfo {
    var show_desc: String = ""
    var left_num: Int = 0
    var scheme: String = ""
}
