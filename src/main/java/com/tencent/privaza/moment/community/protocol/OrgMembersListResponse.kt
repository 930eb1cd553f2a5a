/*
 * Cacheable page of an org's members, with admins in a separate list and a next value.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class OrgMembersListResponse : CacheResult() {
    var next: Int = 0
    var members: MutableList<MemberBean>? = null
    var admins: MutableList<MemberBean>? = null
}
