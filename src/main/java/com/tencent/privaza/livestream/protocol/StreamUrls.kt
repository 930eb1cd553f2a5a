/*
 * Groups a stream's StreamUrl entries with a default_rate_level; Serializable, so each StreamUrl
 * in urls must be too for Java serialization to succeed.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class StreamUrls : Serializable {

    var default_rate_level: Int? = 0
    var urls: List<StreamUrl>? = ArrayList()

    override fun toString(): String {
        return "StreamUrls(default_rate_level=$default_rate_level, urls=$urls)"
    }
}
