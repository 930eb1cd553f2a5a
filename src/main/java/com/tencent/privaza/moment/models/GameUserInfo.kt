/*
 * A user id and icon, both defaulting to empty strings.
 */
package com.tencent.privaza.moment.models

import androidx.annotation.Keep

@Keep
class GameUserInfo {
    var user_id: String = ""//用户id
    var user_icon: String = ""//用户icon
}
