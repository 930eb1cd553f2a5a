package com.tencent.wegame.videoplayer.common.player

// 数据类，不要添加逻辑

class VideoPlayerInfo(videoStreamList: List<VideoStreamInfo>? = null) {
    var videoId: String? = ""
    var videoTitle: String? = ""
    var videoCover: String? = ""
    var defaultDefn: String? = ""



    /**
     * Nullable. The secondary constructor starts it as an empty mutable list, while the primary
     * constructor defaults it to null.
     */
    var videoStreamList = videoStreamList
        set(value) {
            field = value
        }

    constructor(videoId: String?) : this(mutableListOf()) {
        this.videoId = videoId
    }

    override fun toString(): String {
        return "VideoPlayerInfo(videoId=$videoId, videoTitle=$videoTitle, defaultDefn=$defaultDefn, videoStreamList=$videoStreamList)"
    }


}
