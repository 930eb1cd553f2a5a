/*
 * Profile fields of a user; OnlineTimeInfo holds one in user_info.
 */
package com.tencent.wegame.moment.community

import androidx.annotation.Keep

@Keep
class UserInfo {
    var tgp_id: String = ""
    var icon: String = ""
    var gender: Int = 0
    var name: String = ""
    var type: Int = 0
}
