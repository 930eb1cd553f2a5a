package com.tencent.wegame.individual.protocol

import androidx.annotation.Keep

/**
 * A user's game role cards, one per game the user plays (26 the MOBA, 1 the brawler, 2 the
 * shooter), each with its game's card; the answer of the role card request (result 0 is success).
 */
@Keep
class GamerCharacterInfo {
    var result: Int = -1
    var list = ArrayList<CharacterInfoData>()

    /** One game's card; isYd is the card's side the user has turned to (the second stat set), kept on the page. */
    @Keep
    class CharacterInfoData {
        var game_id: Int = 0
        var game_name: String? = null
        var report_new_flag: Int = 0
        var report_jump_url: String? = null
        var lol_role_card: LolRoleCard? = null
        var dnf_role_card: DnfRoleCard? = null
        var cf_role_card: CfRoleCard? = null
        @Transient
        var isYd: Boolean = false
    }

    @Keep
    class LolRoleCard {
        var role_name: String? = null
        var area_name: String? = null
        var game_logo_url: String? = null
        var game_level: Int = 0
        var tier_name: String? = null
        var tier_url: String? = null
        var total_games: Int = 0
        var win_rate: String? = null
        var mvp: Int = 0
        var scheme: String? = null
        var yd_tier_name: String? = null
        var yd_tier_url: String? = null
        var yd_total_games: Int = 0
        var peak_rate: String? = null
        var top3_rate: String? = null
        var avg_rank: String? = null
        var yd_scheme: String? = null
    }

    @Keep
    class DnfRoleCard {
        var role_name: String? = null
        var area_name: String? = null
        var face_url: String? = null
        var level: Int = 0
        var capacity_logo: String? = null
        var capacity_value: Int = 0
        var basic_score: Int = 0
        var got_achi_num: Int = 0
        var scheme: String? = null
    }

    @Keep
    class CfRoleCard {
        var role_name: String? = null
        var area_name: String? = null
        var level: Int = 0
        var tier_name: String? = null
        var tier_url: String? = null
        var military_rank_icon: String? = null
        var play_cnt: Int = 0
        var kill_num: Int = 0
        var rank_score: Int = 0
        var scheme: String? = null
    }
}
