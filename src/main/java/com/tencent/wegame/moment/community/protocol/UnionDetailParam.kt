/*
 * Request body that names a circle by org_id, together with tgp_id and app_id.
 */
package com.tencent.wegame.moment.community.protocol

import androidx.annotation.Keep

@Keep
class UnionDetailParam(
    val tgp_id: Long,
    val org_id: String,
    val app_id: Int
)
