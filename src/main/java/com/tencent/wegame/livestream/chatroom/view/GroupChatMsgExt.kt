/*
 * Mutable holder for an IdentityBean title plus a team URL and a support team id, all nullable.
 */
package com.tencent.wegame.livestream.chatroom.view

import androidx.annotation.Keep
import com.tencent.wegame.framework.resource.IdentityBean

@Keep
class GroupChatMsgExt {
    var title_show: IdentityBean? = null
    var teamUrl: String? = ""
    var supportTeamId: Int? = 0
}
