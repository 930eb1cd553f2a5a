/*
 * Holds one video's id, title, cover, default definition, play url and stream list. It offers
 * plain get/set methods next to the Kotlin properties. getTitle, getDefinition and
 * getDefinitionList read the same backing values as videoTitle, defaultDefn and videoStreamList,
 * so the two forms never disagree.
 */
package com.tencent.wegame.videoplayer.common.player

// 数据类，不要添加逻辑

class VideoPlayerInfo(videoStreamList: List<VideoStreamInfo>? = null) {
    var videoId: String? = ""
    var videoTitle: String? = ""
    var videoCover: String? = ""
    var defaultDefn: String? = ""



    /**
     * The primary constructor's default leaves this null, so callers must allow for a null list as
     * well as an empty one.
     */
    var videoStreamList = videoStreamList
        set(value) {
            field = value
        }

    /**
     * Passes a new empty mutable list, so objects made from an id alone start with an empty stream
     * list rather than null.
     */
    constructor(videoId: String?) : this(mutableListOf()) {
        this.videoId = videoId
    }

    // The accessors in the form the players and pages call them (their JVM names kept apart from
    // the properties' own).
    private var url: String? = ""
    /**
     * Has no setter here; nothing shown assigns it, so it keeps its null start value.
     */
    private var extraInfo: Map<String, Any>? = null

    fun getUrl(): String? = url

    fun setUrl(url: String?) {
        this.url = url
    }

    fun getExtraInfo(): Map<String, Any>? = extraInfo

    fun getTitle(): String? = videoTitle

    fun getDefinition(): String? = defaultDefn

    /**
     * Writes defaultDefn, so the change shows in both getDefinition and the property.
     */
    fun setDefinition(definition: String?) {
        defaultDefn = definition
    }

    fun getDefinitionList(): List<VideoStreamInfo>? = videoStreamList

    @JvmName("videoIdOf")
    fun getVideoId(): String? = videoId

    @JvmName("videoIdTo")
    fun setVideoId(videoId: String?) {
        this.videoId = videoId
    }

    @JvmName("videoTitleTo")
    fun setVideoTitle(title: String?) {
        videoTitle = title
    }

    @JvmName("videoCoverTo")
    fun setVideoCover(cover: String?) {
        videoCover = cover
    }

    @JvmName("videoStreamListOf")
    fun getVideoStreamList(): List<VideoStreamInfo>? = videoStreamList

    @JvmName("videoStreamListTo")
    fun setVideoStreamList(list: List<VideoStreamInfo>?) {
        videoStreamList = list
    }

    override fun toString(): String {
        return "VideoPlayerInfo(videoId=$videoId, videoTitle=$videoTitle, defaultDefn=$defaultDefn, videoStreamList=$videoStreamList)"
    }


}
