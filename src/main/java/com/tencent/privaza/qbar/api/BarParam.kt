/*
 * Serializable set of encoding settings passed to QbarProtocol.encodeBitmap; numbers start at zero
 * and strings at null.
 */
package com.tencent.privaza.qbar.api

import androidx.annotation.Keep
import java.io.Serializable

@Keep
open class BarParam : Serializable {
    var width: Int = 0
    var height: Int = 0
    var format: Int = 0
    var encode: String? = null
    var version: Int = 0
    var errorLevel: Int = 0
    var content: String? = null
}
