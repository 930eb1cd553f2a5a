/*
 * Reply to a community report; result stays -1 unless the server supplies one.
 */
package com.tencent.wegame.homepage

import androidx.annotation.Keep

@Keep
class CommunityReportResponse {
    var result = -1
    var errmsg = ""
}
