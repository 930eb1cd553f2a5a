/*
 * Plain mutable holder for video source data; duration defaults to 0 and every string to null.
 */
package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep

@Keep
class Video {
    var third_id: String? = null
    var player_url: String? = null
    var desc: String? = null
    var imgurl: String? = null
    var source: String? = null
    var duration: Int = 0
    var title: String? = null
    var youtube_id: String? = null
}
