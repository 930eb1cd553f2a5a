/*
 * Response of get_user_list1, whose user_list FetchUserListCallback passes on.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class GetUserList1Response : CacheResult() {
    var user_list: ArrayList<UserInfo>? = null
}
