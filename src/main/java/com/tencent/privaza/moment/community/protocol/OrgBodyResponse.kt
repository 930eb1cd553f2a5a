/*
 * Cacheable org result with counts, nullable gift info and icon list, an online time string and a
 * GameTab list.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

import com.tencent.privaza.moment.models.GameTab

import app.cache.CacheResult

import java.util.ArrayList

@Keep
class OrgBodyResponse : CacheResult() {

    var discussion_num: Int = 0
    var gift_info: StoreInfo? = null
    var in_org: Int = 0
    var user_icon: List<String>? = null
    var online_time: String = ""
    /**
     * Starts empty, not null, so it can be read without a null check.
     */
    var tabs: MutableList<GameTab> = ArrayList()
}
