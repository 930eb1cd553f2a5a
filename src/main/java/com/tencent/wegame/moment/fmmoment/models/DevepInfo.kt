package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep
import com.tencent.wegame.service.business.bean.DevGameReg

/** One developer of a game: the user, their badge type and the games they make. */
@Keep
class DevepInfo {
    var uid: String = ""
    var nick: String = ""
    var faceurl: String = ""
    var type: Int = 0
    val dev_game_list: List<DevGameReg>? = null
}
