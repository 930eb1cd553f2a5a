/*
 * Parameters for asking for size games starting at start_index.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class GameListParam {
    var tgpid: Long = 0
    var is_home_page: Boolean = false
    var start_index: String = ""
    var size: Int = 0
}
