package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep

/** The developers of a game, as get_game_developer_list answers them. */
@Keep
class DevepData {
    var info_list: List<DevepInfo>? = null
}
