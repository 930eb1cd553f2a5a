/*
 * Response body for a join request. It holds the inherited result code and error message, plus the
 * organization info and the admin list, which default to an empty object and an empty list.
 */
package com.tencent.wegame.im.union

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class JoinUnionResult : CacheResult() {

    // 联盟信息
    var org_info = OrgInfo()

    // 管理员列表
    var admins = listOf<AdminsInfo>()

    override fun toString(): String {
        return "JoinUnionResult{" +
                "errorCode=" + result +
                ", errorMsg=" + errmsg +
                ", org_info=" + org_info +
                ", admins=" + admins +
                "}"
    }

}
