/*
 * Request body for an org's sort list. with_room_list defaults to true, and app_id falls back to
 * 10001 when no app id is available.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import app.service.ServiceManager

@Keep
data class OrgSortListParams(
    var org_id: String,
    var app_id: Int = ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId()?.toInt() ?: 10_001,
    var with_room_list: Boolean = true
)
