/*
 * Extra fields of a new-game entry; all are nullable except subtype, and the strings default to
 * empty.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class NewGameExt {
    var subtype: Int = 0
    var size: Int? = 0
    var duration: Int? = 0
    var desc: String? = ""
    var icon: String? = ""
    var show_card_tag: String? = ""
    var card_tag: String? = ""
    var vid: String? = ""
}
