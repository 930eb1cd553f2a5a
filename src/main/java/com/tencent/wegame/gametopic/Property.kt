/*
 * Property keys for report events; each entry's name is used as the key string in the reported
 * Properties.
 */
package com.tencent.wegame.gametopic

import androidx.annotation.Keep

@Keep
enum class Property {
    game_id,
    topic_id,
    // 入口 来源
    from,
    tab_fragment_name,
    topic_title,
    tab_id,
    tab_name,
    tab_bean,
    tab_type,
    tab_pos,
    can_switch_label,
    tag_id,
    filter_tag_color_is_black
}
