package com.tencent.wegame.drawable2.player.event

import com.tencent.wegame.drawable2.player.model.DefinitionItem
import com.tencent.wegame.videoplayer.common.player.VideoType2

/**
 * What a player event carries to its listeners: the video playing (its url and kind, the extras it
 * was started with), its definitions and the one chosen, and how often opening it was retried.
 */
open class PlayerEvent {
    private var url: String? = ""
    private var videoType: VideoType2? = null
    private var extraInfo: Map<String, Any>? = null
    private var currentDefinition: DefinitionItem? = null
    private var definitionList: List<DefinitionItem> = emptyList()
    private var retryCount: Int = 0

    fun getUrl(): String? = url

    fun setUrl(url: String?) {
        this.url = url
    }

    fun getVideoType(): VideoType2? = videoType

    fun setVideoType(videoType: VideoType2?) {
        this.videoType = videoType
    }

    fun getExtraInfo(): Map<String, Any>? = extraInfo

    fun setExtraInfo(extraInfo: Map<String, Any>?) {
        this.extraInfo = extraInfo
    }

    fun getCurrentDefinition(): DefinitionItem? = currentDefinition

    fun setCurrentDefinition(definition: DefinitionItem?) {
        currentDefinition = definition
    }

    fun getDefinitionList(): List<DefinitionItem> = definitionList

    fun setDefinitionList(list: List<DefinitionItem>) {
        definitionList = list
    }

    fun getRetryCount(): Int = retryCount
}
