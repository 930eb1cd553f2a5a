/*
 * Cacheable response to a one-to-one send, carrying the resulting SuperMessage, or null when it is
 * absent.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.tencent.wg.im.message.entity.SuperMessage

@Keep
open class Send1v1Rsp : CacheResult() {
    var msg: SuperMessage? = null
}
