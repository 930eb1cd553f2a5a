/*
 * Score and description for a game in a feed; the string fields default to empty.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class EvalutationExt {
    var score: String? = ""
    var game_id: String? = ""
    var desc: String? = ""
    var top_class: String = ""
}
