/*
 * Request body for get_user_list2, carrying the user's tgpid.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import androidx.annotation.Keep

@Keep
class GetUserList2Param {
    var tgpid: Long = 0
}
