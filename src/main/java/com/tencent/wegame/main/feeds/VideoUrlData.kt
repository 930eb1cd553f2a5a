package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The data of a video url query: the playable url of the video asked for (empty when none).
 */
@Keep
class VideoUrlData {
    @SerializedName("url")
    var url: String = ""
}
