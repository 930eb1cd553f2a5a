/*
 * Describes one stream address by url, resolution, rate_level and ext, all nullable with defaults;
 * Serializable to match StreamUrls, which holds a list of these.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class StreamUrl : Serializable {

    var ext: String? = ""
    var rate_level: Int? = 0
    var resolution: String? = ""
    var url: String? = ""

    override fun toString(): String {
        return "StreamUrl(ext=$ext, rate_level=$rate_level, resolution=$resolution, url=$url)"
    }
}
