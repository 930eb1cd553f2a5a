/*
 * Owner profile fields; type defaults to -1 and the strings to empty.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class OwnerInfo {
    var uid: String? = ""
    var nick: String? = ""
    var faceurl: String? = ""
    var type: Int = -1
}
