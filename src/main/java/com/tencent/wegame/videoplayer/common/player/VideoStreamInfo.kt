/*
 * One playable stream: definition code, display name, url and file size. definitionName is never
 * null, and getFileSize never returns null.
 */
package com.tencent.wegame.videoplayer.common.player

class VideoStreamInfo(definition: String? = "", url: String? = "", definitionName: String? = "") {
    var definition = definition
    var fileSize: Long? = 0
    var url = url
    /**
     * A null argument becomes "". For example, VideoStreamInfo("hd", u, null) gets definitionName
     * "".
     */
    var definitionName = definitionName ?: ""

    // The accessors in the form the players call them.
    @JvmName("definitionOf")
    fun getDefinition(): String? = definition

    @JvmName("urlOf")
    fun getUrl(): String? = url

    @JvmName("definitionNameOf")
    fun getDefinitionName(): String = definitionName

    @JvmName("fileSizeOf")
    fun getFileSize(): Long = fileSize ?: 0L

    override fun toString(): String {
        return "VideoStreamInfo(definition=$definition, fileSize=$fileSize, url=$url, definitionName='$definitionName')"
    }
}
