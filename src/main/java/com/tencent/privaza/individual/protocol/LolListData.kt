/*
 * Holder of one role entry: area, level, logo and tier URLs, role name and a scheme string.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep

@Keep
class LolListData {
    /**
     * Integer fields default to -1, while scheme defaults to an empty string instead of null.
     */
    var area_id: Int = -1
    var area_name: String? = null
    var game_level: Int = -1
    var game_logo_url: String? = null
    var hide_status: Int = -1
    var role_name: String? = null
    var slol_id: String? = null
    var tier_url: String? = null
    var tier_name: String? = null
    var scheme :String = ""
}
