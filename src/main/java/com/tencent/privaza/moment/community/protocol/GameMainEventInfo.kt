/*
 * Cacheable main event result; info_type is -1 until set, and big_event and match_info may be
 * null.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

import app.cache.CacheResult

@Keep
class GameMainEventInfo : CacheResult(){
    var info_type:Int=-1
    var big_event:BigEvent?=null
    var match_info: MatchInfo? =null
}
