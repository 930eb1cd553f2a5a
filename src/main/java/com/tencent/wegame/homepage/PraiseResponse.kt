/*
 * Reply to the praise or trend calls; result is -1 until the server sets it.
 */
package com.tencent.wegame.homepage

import androidx.annotation.Keep

@Keep
class PraiseResponse {

    var result = -1
}
