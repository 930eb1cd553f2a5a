package com.tencent.wegame.videoplayer.common.player

/**
 * The kind of source a player is asked to play: a video id on demand, a plain url, a live room, a
 * live stream url, or a downloaded file.
 */
enum class VideoType2 {
    VIDEO_TYPE_VOD,
    VIDEO_TYPE_URL,
    VIDEO_TYPE_LIVE,
    VIDEO_TYPE_URL_LIVE,
    VIDEO_TYPE_OFFLINE
}
