/*
 * Holds the moment content that MomentSender serializes with Gson into the data string of a
 * publish request. SerializedName sets the snake_case JSON keys, and Keep stops shrinking from
 * removing the fields that Gson reads by reflection.
 */
package com.tencent.wegame.publish.moment

import androidx.annotation.Keep

import com.tencent.privaza.service.business.upload.VideoUploadInfo

import com.google.gson.annotations.SerializedName

@Keep
class PublishData {
    var number: Int = 0
    var content: String = ""
    /**
     * Always sent as timeline, since MomentSender never sets it.
     */
    var source: String = "timeline"
    @SerializedName("video_urls")
    var videoUrls: MutableList<String> = mutableListOf()
    @SerializedName("link_urls")
    var link_urls: MutableList<String> = mutableListOf()
    @SerializedName("image_urls")
    var imageUrls: MutableList<String> = mutableListOf()
    @SerializedName("image_sizes")
    var imageSizes: MutableList<ImgSize> = mutableListOf()
    @SerializedName("image_types")
    var imageTypes: MutableList<String> = mutableListOf()
    @SerializedName("at_list")
    var atList: MutableList<Any> = mutableListOf()
    @SerializedName("video")
    var videoInfo = VideoUploadInfo()
}
