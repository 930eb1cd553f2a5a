/*
 * One game tab with numeric id and type, name, icons and scheme.
 */
package com.tencent.privaza.moment.models

import androidx.annotation.Keep

@Keep
class GameTab {
    var id: Int = 0
    var type: Int = 0
    var name = ""
    var icon = ""
    var icon_locked = ""
    var scheme = ""
}
