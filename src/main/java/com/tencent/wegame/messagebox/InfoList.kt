/*
 * A plain data holder for one user entry; @Keep preserves its fields, gender defaults to 1 and
 * strings to null.
 */
package com.tencent.wegame.messagebox

import androidx.annotation.Keep

@Keep
class InfoList {
    var type: Int = 0

    var uid: String? = null
    var nick: String? = null
    var faceurl: String? = null
    var level: Int = 0

    var timestamp: Long = 0
    var nowstamp: Long = 0
    var gender: Int = 1

    var user_scheme: String? = null
}
