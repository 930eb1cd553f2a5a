/*
 * Holds a follow operation's result code and optional error message, with result starting at -1.
 */
package com.tencent.privaza.main.individual_api

import androidx.annotation.Keep

@Keep
class FollowData {

    var result: Int = -1
    var errmsg: String? = null

}
