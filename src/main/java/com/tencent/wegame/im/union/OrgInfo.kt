/*
 * Organization details from the join response: its name, used in the popup title, and its welcome
 * text, both defaulting to empty strings.
 */
package com.tencent.wegame.im.union

import androidx.annotation.Keep

@Keep
class OrgInfo {

    // 联盟名称
    var org_name = ""

    // 欢迎词
    var welcome = ""

    override fun toString(): String {
        return "OrgInfo{" +
                "org_name=" + org_name +
                ", welcome=" + welcome +
                "}"
    }

}
