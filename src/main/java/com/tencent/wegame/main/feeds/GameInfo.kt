/*
 * Game attached to a feed item, with Gson-kept id, name and class fields.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class GameInfo {
    var game_id: String? = ""
    var game_name: String? = ""
    var top_class: String = ""
}
