/*
 * Image request body that adds image_urls, image_ids, image_sizes and image_types keys, while
 * MomentSender puts image details into the data string.
 */
package com.tencent.wegame.publish.moment

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PublishImgParam : PublishParam() {
    @SerializedName("image_urls")
    var imgeUrls: List<String> = mutableListOf()
    @SerializedName("image_ids")
    var imgeIds: List<String> = mutableListOf()
    @SerializedName("image_sizes")
    var imageSizes: List<String> = mutableListOf()
    @SerializedName("image_types")
    var imageTypes: List<String> = mutableListOf()
}
