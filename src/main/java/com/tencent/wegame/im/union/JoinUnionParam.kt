/*
 * Request body for joining an organization. It carries the caller's organization id, an app id
 * taken from ResourceConfig.minSize and a fixed "android" request source.
 */
package com.tencent.wegame.im.union

import androidx.annotation.Keep
import com.tencent.privaza.framework.resource.ResourceConfig

@Keep
class JoinUnionParam {

    var org_id = ""

    var app_id = ResourceConfig.minSize

    var reqfrom: String? = "android"

    override fun toString(): String {
        return "JoinUnionParam{" +
                "org_id=" + org_id +
                ", app_id=" + app_id +
                ", reqfrom=" + reqfrom +
                "}"
    }

}
