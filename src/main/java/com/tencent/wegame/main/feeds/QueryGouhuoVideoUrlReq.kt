/*
 * Request body whose single vid field serializes under the JSON name vid.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class QueryGouhuoVideoUrlReq {
    @SerializedName("vid")
    var vid: String = ""
}
