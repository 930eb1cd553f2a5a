/*
 * Plain holder for an admin's icon, name and tgp_id, all defaulting to empty strings.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

@Keep
class AdminInfo {
    var icon: String = ""
    var name: String = ""
    var tgp_id: String = ""
}
