/*
 * Decoded form of FeedsData.data that parseData returns: content, source, a number and an optional
 * video block.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class FeedsData_data {
    var content: String? = null
    var source: String? = null
    var number: Int = 0
    var video: VideoInfo? = null

    /**
     * The video part of the data JSON. It stays null when the JSON has no video.
     */
    @Keep
    class VideoInfo {
        var vid: String? = null
        var name: String? = null
        var height: Int = 0
        var width: Int = 0
        var filesize: Int = 0
        var duration: Int = 0
        var img_url: String? = null
        var img_id: String? = null
    }
}
