/*
 * Request body data class holding an org id and an app id.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import app.service.ServiceManager

@Keep
data class OrgBodyParams(var org_id: String,
                         var app_id: Int = ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId()?.toInt() ?: 10001)
