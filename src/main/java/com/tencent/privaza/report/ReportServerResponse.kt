/*
 * Reply to a report upload: only a result of 0 counts as success, so the default of -1 reads as
 * failure.
 */
package com.tencent.privaza.report

import androidx.annotation.Keep

@Keep
class ReportServerResponse {
    var errmsg: String? = null
    var result: Int? = -1
}
