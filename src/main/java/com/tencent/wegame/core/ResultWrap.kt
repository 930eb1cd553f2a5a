/*
 * A generic response wrapper with a code, a message and data; @Keep stops shrinking from removing
 * it.
 */
package com.tencent.wegame.core

import androidx.annotation.Keep

@Keep
class ResultWrap<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
