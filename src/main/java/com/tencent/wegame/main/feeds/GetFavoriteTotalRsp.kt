/*
 * Reply carrying the favorite total; errorCode stays -1 unless Gson fills it from result.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetFavoriteTotalRsp {
    @SerializedName("result")
    var errorCode: Int = -1

    @SerializedName("errmsg")
    var errorMsg: String = ""

    @SerializedName("favorite_total")
    var favoriteTotal: Int = 0
}
