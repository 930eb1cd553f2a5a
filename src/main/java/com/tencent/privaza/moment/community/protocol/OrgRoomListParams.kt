/*
 * Request body for an org's recommended room list. start_index, sort_id, page_size and type
 * default to 0 or empty, and app_id falls back to 10001. start_index is the only mutable paging
 * field, so one instance can be reused with it advanced.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import app.service.ServiceManager

@Keep
data class OrgRoomListParams(
    var org_id: String,
    var app_id: Int = ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId()?.toInt() ?: 10_001,
    var start_index: Int = 0,
    val sort_id: String = "",
    val page_size: Int = 0,
    val type: Int = 0
)
