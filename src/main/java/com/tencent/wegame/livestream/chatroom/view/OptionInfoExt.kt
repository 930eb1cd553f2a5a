/*
 * Mutable holder for an IdentityBean title and an avatar URL, both nullable.
 */
package com.tencent.wegame.livestream.chatroom.view

import androidx.annotation.Keep
import com.tencent.wegame.framework.resource.IdentityBean

@Keep
class OptionInfoExt {
    var title: IdentityBean? = null
    var avatarUrl: String? = ""
}
