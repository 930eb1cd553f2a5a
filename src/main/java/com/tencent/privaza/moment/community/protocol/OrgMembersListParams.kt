/*
 * Request body for one page of an org's member list. start and count default to 0 and 20, and
 * app_id falls back to 10001 as in OrgHeaderParams.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import app.service.ServiceManager

@Keep
data class OrgMembersListParams(
    var org_id: String,
    var app_id: Int = ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId()?.toInt() ?: 10_001,
    var start: Int = 0,
    val count: Int = 20
)
