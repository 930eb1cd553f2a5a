/*
 * Request body asking for the favorite total of one tgpid.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetFavoriteTotalReq {
    @SerializedName("tgpid")
    var tgpid: Long = 0
}
