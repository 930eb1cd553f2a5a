package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep
import com.tencent.wegame.framework.resource.IdentityBean
import com.tencent.wegame.service.business.bean.DevGameReg
import com.tencent.wegame.service.business.bean.GameRoleInfo

/** The author of a moment as the feed services send it. */
@Keep
class OwnerInfo {
    var uid: String? = null
    var nick: String? = null
    var faceurl: String? = null
    /** 1 verified (vdesc), 0/5 game developer, 2 organisation (dev_game_list). */
    var type: Int = 0
    var vdesc: String? = null
    var dev_game_list: List<DevGameReg>? = null
    var game_role_info: GameRoleInfo? = null
    var title_show: IdentityBean? = null
    /** The viewer's follow state of the author: 0 not following. */
    var status: Int = 0

    val nick_name: String?
        get() = nick

    val header_url: String?
        get() = faceurl

    val picurl: String?
        get() = faceurl
}
