/*
 * @Keep model for an area entry: area_id, game_id, name, icon, type, flag and a scheme.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class AreaInfo {
    var area_id: Long = 0
    var flag:Int = 0
    var icon: String? = null
    var game_id: Long = 0
    var name: String? = null
    var type:Int = 0
    var scheme: String? = null
}
