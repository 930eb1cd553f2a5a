/*
 * Plain mutable holder for a video's ids, URLs, size, duration and dimensions; @Keep stops
 * R8/ProGuard stripping or renaming fields.
 */
package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep

@Keep
class Ugc {
    var sign: String? = null
    var duration: Int = 0
    var filesize: Int = 0
    var img_id: Any? = null
    var img_url: String? = null
    var name: String? = null
    var vid: String? = null
    var video_url: String? = null
    var width: Int = 0
    var height: Int = 0
}
