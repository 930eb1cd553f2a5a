/*
 * Holds a team linked to a circle: its score, numeric id, logo address and short name.
 */
package com.tencent.wegame.moment.community.protocol

import androidx.annotation.Keep

/**
 * Function: 圈子关联战队
 */
@Keep
class TeamInfo {


    var score: Int = 0

    var team_id: Int = 0

    /**
     * 战队logo地址
     */
    var logo: String = ""

    /**
     * 战队短名
     */
    var short_name: String = ""
}
