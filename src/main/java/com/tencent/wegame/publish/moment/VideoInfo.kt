/*
 * Video metadata for Gson, where img_url is the only renamed key and source defaults to privaza.
 */
package com.tencent.wegame.publish.moment

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VideoInfo(
        var source: String = "privaza",
        var vid: String = "",
        var name: String = "",
        @SerializedName("img_url")
        var imgUrl: String = "",
        var orientation: Int = 0
)
