/*
 * JSON body for GetIntervalProtocol's report_org_online call; @Keep preserves its property names.
 */
package com.tencent.privaza.moment.community

import androidx.annotation.Keep

@Keep
class GetIntervalParam(
        val from: Int,
        val org_id: String,
        val app_id: Int
)
