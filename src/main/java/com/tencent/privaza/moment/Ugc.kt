/*
 * Mutable holder for one media entry's fields, all starting as null or zero.
 */
package com.tencent.privaza.moment

import androidx.annotation.Keep

@Keep
class Ugc {
    var name: String? = null
    var img_id: Int = 0
    var img_url: String? = null
    var width: Int = 0
    var height: Int = 0
    var filesize: Int = 0
    var vid: String? = null
    var duration: Int = 0
}
