/*
 * Response of closePush: a result code and error text, defaulting to 0 and empty.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
class SetPushItemCloseResult {

    var result = 0
    var errmsg = ""
}
