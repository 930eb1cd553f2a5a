/*
 * Mutable metadata record for an uploaded video, read and written by Gson; three fields take
 * different JSON keys through @SerializedName, and the rest use their property names.
 */
package com.tencent.privaza.service.business.upload

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VideoUploadInfo {

    /**
     * 视频文件大小
     */
    @SerializedName("filesize")
    var fileSize: Long = 0

    /**
     * 视频宽度
     */
    var width: Int = 0

    /**
     * 视频高度
     */
    var height: Int = 0

    /**
     * 视频时长
     */
    var duration: Int = 0

    /**
     * 视频来源
     */
    var source: String = "privaza"

    /**
     * 视频地址
     */
    @SerializedName("video_url")
    var videoUrl: String = ""

    /**
     * 截图地址
     */
    @SerializedName("img_url")
    var coverUrl: String = ""

    /**
     * 视频名称
     */
    var name: String = ""

    var vid: String = ""

    /**
     * 图片的id
     */
    var imgId: String = ""

    var sign: String = ""
}
