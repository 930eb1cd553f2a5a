/*
 * Gson-serialized holder for a game user's extra fields, stored as JSON in WGGameUser.extra1;
 * every field is nullable.
 */
package com.tencent.privaza.im.bean

import androidx.annotation.Keep

@Keep
class WGGameUserExtrInfo {

    var user_nick: String? = ""
    var game_id: Long? = 0L
    var user_id: String? = ""
    var area_id: Int? = 0
    var game_nick: String? = ""
    var game_user_pic: String? = ""
    var game_user_id: String? = ""
}
