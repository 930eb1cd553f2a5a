/*
 * Gson model for tag info, with fields mapped by their own names.
 */
package com.tencent.wegame.publish.moment.type

import androidx.annotation.Keep

@Keep
class TagInfo {
    var tag_id: String = ""
    var tag: String = ""
}
