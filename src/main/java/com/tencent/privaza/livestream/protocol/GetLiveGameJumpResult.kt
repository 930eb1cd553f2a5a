/*
 * Response of the game jump call; every field is nullable, so callers must handle null even though
 * each has a non-null default.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
class GetLiveGameJumpResult {
    var result: Int? = 0
    var errmsg: String? = ""
    var jump_scheme: String? = ""

    override fun toString(): String {
        return "GetLiveGameJumpResult(result=$result, errmsg=$errmsg, jump_scheme=$jump_scheme)"
    }
}
