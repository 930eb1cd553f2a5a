package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep

/**
 * A role of a game account, as a role-state request names it: id, name and area.
 */
@Keep
class CFRole {
    var role_id: Int = 0
    var role_name: String? = null
    var area_id: Int = 0
}
