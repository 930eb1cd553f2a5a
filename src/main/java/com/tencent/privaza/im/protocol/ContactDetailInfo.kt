/*
 * Describes one contact in a contacts response; outside this class, Kotlin code can reassign only
 * bind_type.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
class ContactDetailInfo {

    // 联系人类型
    var contact_type = 0
        private set

    // 联系人id
    val contact_id = ""

    // 联系人昵称
    val contact_name = ""

    // 联系人头像
    val contact_icon = ""

    // 联系人的游戏信息所绑定的游戏类型
    var bind_type = 0
}
