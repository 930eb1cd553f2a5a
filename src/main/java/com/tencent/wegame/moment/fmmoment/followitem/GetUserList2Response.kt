/*
 * Response of get_user_list2, holding user_pic_list as plain strings.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class GetUserList2Response : CacheResult() {
    var user_pic_list: ArrayList<String>? = null
}
