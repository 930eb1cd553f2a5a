/*
 * Response body for get_game_info; result starts at -1, game_list null.
 */
package com.tencent.privaza.moment.fmmoment

import androidx.annotation.Keep
import com.tencent.wegame.service.business.bean.GameInfo

@Keep
class GameListDataWrap {

    var result:Int = -1
    var svr_time:Long = 0
    var game_list: List<GameInfo>? = null
}
