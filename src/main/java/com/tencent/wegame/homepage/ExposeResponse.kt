/*
 * Server reply to an expose upload; toString renders result and errmsg on one line.
 */
package com.tencent.wegame.homepage

import androidx.annotation.Keep

@Keep
class ExposeResponse {
    var result = -1
    var errmsg = ""

    override fun toString(): String {
        return " result = $result,errmsg = $errmsg"
    }
}
