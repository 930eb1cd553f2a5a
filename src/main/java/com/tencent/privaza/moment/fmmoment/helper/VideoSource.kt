/*
 * Pairs a video type with its player info; toString labels it TVKSource rather than VideoSource in
 * logs.
 */
package com.tencent.privaza.moment.fmmoment.helper

import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2

data class VideoSource(
    val videoType: VideoType2,
    val videoPlayerInfo: VideoPlayerInfo
) {
    override fun toString(): String =
        "TVKSource(videoType=$videoType, videoPlayerInfo=$videoPlayerInfo)"
}
