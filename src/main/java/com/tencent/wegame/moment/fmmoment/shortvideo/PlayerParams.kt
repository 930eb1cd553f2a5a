/*
 * Mutable holder of the settings for playing one short video; every field has a default, so a
 * caller can create one empty and fill in only what it knows, leaving extras and player null until
 * set.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2

class PlayerParams {
    var videoId: String? = ""
    var videoType: VideoType2 = VideoType2.VIDEO_TYPE_VOD
    var title: String? = ""
    var coverUrl: String? = ""
    var vid: String? = ""
    var playerType: PlayerType2 = PlayerType2.TXCLOUD
    var index: Int = 0
    var startPosition = 0
    var duration = 0
    var extras: HashMap<String, Any>? = null
    var player: VideoPlayerInfo? = null
}
