/*
 * Holds the request body for the head-title list, carrying dstid and start.
 */
package com.tencent.wegame.individual.header

import androidx.annotation.Keep

@Keep
class GetHeadTitleListParam {
    var dstid: Long = 0
    var start: String = ""
}
