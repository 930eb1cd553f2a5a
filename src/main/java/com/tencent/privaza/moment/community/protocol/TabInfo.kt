/*
 * Cacheable tab layout: sorted category ids plus the same game_info and other_tab_info list types
 * that OrgHeaderResponse carries.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import java.util.ArrayList

@Keep
class TabInfo : CacheResult() {
    var sorted_category_id: ArrayList<String>? = null
    var game_info: ArrayList<TabData>? = null
    var other_tab_info: ArrayList<TabInfoData>? = null
}
