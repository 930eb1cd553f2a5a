/*
 * Request body naming an org by id. Kotlin evaluates app_id's default at each construction: it
 * takes the build config service's app id as an Int, or 10001 when the service or its id is null.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import app.service.ServiceManager

@Keep
data class OrgHeaderParams(
    var org_id: String,
    var app_id: Int = ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId()?.toInt() ?: 10_001
)
