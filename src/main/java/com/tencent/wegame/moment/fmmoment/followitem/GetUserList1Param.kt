/*
 * Request body for get_user_list1, carrying the user's tgpid.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import androidx.annotation.Keep

@Keep
class GetUserList1Param {
    var tgpid: Long = 0
}
