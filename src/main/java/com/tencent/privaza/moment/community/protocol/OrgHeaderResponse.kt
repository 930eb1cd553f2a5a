/*
 * Cacheable response for the org header request, holding the org's id, name, icon, background,
 * type and title tag, plus an optional game detail and two optional tab lists. @Keep stops
 * shrinking from renaming these fields, so their names stay equal to the snake_case JSON keys they
 * are read from.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.tencent.privaza.moment.models.GameDetail
import java.util.ArrayList

@Keep
class OrgHeaderResponse : CacheResult() {

    var org_id: Long = 0L
    var org_name: String = ""
    var org_icon: String = ""
    var org_background: String = ""
    var org_type: Int = 0
    var title_tag: Int = 0
    var game_detail: GameDetail? = null
    var game_info: ArrayList<TabData>? = null
    var other_tab_info: ArrayList<TabInfoData>? = null
}
