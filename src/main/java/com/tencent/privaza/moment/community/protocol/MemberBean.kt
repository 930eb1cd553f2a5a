/*
 * MemberComBean subtype whose tgp_id is fixed at construction while its other fields stay mutable.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

@Keep
class MemberBean(val tgp_id: Int) : MemberComBean() {

    var is_admin: Boolean = false
    var online_state: Int = 0
    var icon: String = ""
    var name: String = ""
    var online_desc: String = ""
}
