/*
 * Plain holder of a user id, a cursor string and a game id.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep

@Keep
class GamerTitleListParam {
    var dstid: Int = 0  //用户 id
    var start: String = ""  //游标
    var game_id:Long = 0
}
