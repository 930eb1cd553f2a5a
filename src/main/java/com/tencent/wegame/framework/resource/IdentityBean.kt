/*
 * Holds one identity badge as deserialized data, with separate icon lists for straight, curved and
 * default display.
 */
package com.tencent.wegame.framework.resource

import androidx.annotation.Keep

@Keep
class IdentityBean {
    var id = 0
    var name = ""
    var desc = ""
    var need_progress = 0
    var value = 0
    var cycle_desc = ""
    var straight_icons = ArrayList<IdentityIcon>()
    var curve_icons = ArrayList<IdentityIcon>()
    var icons = ArrayList<IdentityIcon>()
    var num_type = 0
    var is_on = 0
    var is_lighted = 0
    var light_value = 0
    var game_id: Long = 0

    /**
     * True only when the first entry of icons has a non-empty url and a positive width and hight;
     * the straight and curve lists are not checked.
     */
    val isValidate: Boolean
        get() {
            val icon = icons.getOrNull(0)
            return icon != null
                    && !icon.url.isNullOrEmpty()
                    && icon.width > 0
                    && icon.hight > 0
        }
}
