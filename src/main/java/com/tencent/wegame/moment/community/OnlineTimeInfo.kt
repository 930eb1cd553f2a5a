/*
 * Result model for a cached request, holding user info, total time, join time, org id and an admin
 * flag.
 */
package com.tencent.wegame.moment.community

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class OnlineTimeInfo: CacheResult() {
    var user_info: UserInfo? = null
    var total_time: String = ""
    var join_time: String = ""
    var org_id: String = ""
    var is_admin: Int = 0
}
