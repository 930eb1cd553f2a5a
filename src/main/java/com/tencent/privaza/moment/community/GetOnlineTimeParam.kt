/*
 * JSON body, holding the organization id and app id, for GetOnlineTimeProtocol's get_online_time
 * call.
 */
package com.tencent.privaza.moment.community

import androidx.annotation.Keep

@Keep
class GetOnlineTimeParam(
        val org_id: String,
        val app_id: Int
)
