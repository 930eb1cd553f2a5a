/*
 * Cacheable response whose only content is a nullable list of room groups.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.tencent.privaza.moment.models.RoomGroupBean

@Keep
class OrgSortListResponse : CacheResult() {
    var sort_list: List<RoomGroupBean>? = null
}
