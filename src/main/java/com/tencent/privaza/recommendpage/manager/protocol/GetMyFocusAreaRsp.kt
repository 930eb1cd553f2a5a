/*
 * Focus-area reply: a flat list of AreaItemInfo under the areas key, not grouped into AreaInfo.
 */
package com.tencent.privaza.recommendpage.manager.protocol

import androidx.annotation.Keep

import app.cache.CacheResult

@Keep
class GetMyFocusAreaRsp: CacheResult() {

    val areas: MutableList<AreaItemInfo> = ArrayList()

}
