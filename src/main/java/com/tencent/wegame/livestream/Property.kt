/*
 * Property key constants, mostly lowercase snake_case, retained by @Keep so code shrinking neither
 * removes nor renames them.
 */
package com.tencent.wegame.livestream

import androidx.annotation.Keep

@Keep
enum class Property {
    id,
    tab_id, candidate_tab_id, tab_name, tab_pos, tab_bkg_url,
    tag_id, tag_name, tag_hero_flag, can_switch_label,
    hero_label_id, hero_label_name, hero_label_desc,
    filter_tag_color_is_black,
    tab_fragment_name, is_tab_header_closed,
    list, pos,
    live_id, live_type, game_id, season_id, program_id,
    reason_code, op_type,
    module,
    has_recommend, has_online, has_offline,
    from,
    net_type,
    tab_type,
    is_online, is_follow,

    /**
     * These names are used exactly as written; renaming a constant changes the string its name()
     * returns.
     */
    isFullSreen, gameid,
    action, intent, full_expand_flag,

    is_web, version,
    hide_add,

    is_homepage_flag,
    scheme_host;
}
