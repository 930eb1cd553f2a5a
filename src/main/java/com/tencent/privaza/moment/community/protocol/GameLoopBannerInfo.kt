/*
 * Cacheable result of the loop banner call, holding a nullable event list and nullable match info.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

import app.cache.CacheResult

import java.util.ArrayList

@Keep
class GameLoopBannerInfo : CacheResult() {
    var event_list: ArrayList<BigEventBean>? =null
    var match_info: MatchInfo? =null


}
