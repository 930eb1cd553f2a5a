/*
 * Response body: a nullable user list, the next cursor, and is_finish, where 0 means more pages
 * remain.
 */
package com.tencent.privaza.moment.follow

import androidx.annotation.Keep
import com.tencent.wegame.moment.fmmoment.followitem.UserInfo

@Keep
class GetRecommendWatchListResponse {
    var user_info_list: List<UserInfo>? = null
    var next: String = ""
    var is_finish: Int = 0
}
