/*
 * Banner entry for a match that extends BannerBean with its title, subtitle, status, ids, link and
 * schemes as strings, plus a viewer count and team list.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

import java.util.ArrayList
import com.tencent.wegame.moment.community.protocol.TeamInfo

@Keep
 class MatchInfo : BannerBean() {
    var type: Int = 0

    var viewer_num: Int = 0
    var details: String = ""
    var match_title: String = ""
    var match_subtitle: String = ""
    var link: String = ""
    var match_status: String = ""
    var season_id: String = ""
    var match_id: String = ""
    /**
     * Starts as an empty list rather than null, so it can be iterated without a null check.
     */
    var team_list: List<TeamInfo> = ArrayList()
    var match_scheme: String = ""
    var scheme_all: String = ""

}
