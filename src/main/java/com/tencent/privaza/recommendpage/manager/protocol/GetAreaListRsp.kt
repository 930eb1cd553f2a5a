/*
 * Reply shape shared by the list and search calls: a list of AreaInfo groups under the areas key,
 * on top of CacheResult.
 */
package com.tencent.privaza.recommendpage.manager.protocol

import androidx.annotation.Keep

import app.cache.CacheResult

@Keep
class GetAreaListRsp: CacheResult() {

   var areas: List<AreaInfo> = ArrayList()

    override fun toString(): String {
        return "areas:$areas"
    }
}
