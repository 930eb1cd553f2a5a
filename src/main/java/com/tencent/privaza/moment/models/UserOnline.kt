/*
 * An online user's name, numeric tgpid and icon, with empty defaults.
 */
package com.tencent.privaza.moment.models

import androidx.annotation.Keep

@Keep
class UserOnline {
    var name: String = ""
    var tgpid: Long = 0L
    var icon: String = ""
}
