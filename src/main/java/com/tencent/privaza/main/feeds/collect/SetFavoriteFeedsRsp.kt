/*
 * Gson reply to a favorite change; errorCode stays -1 when "result" is absent.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SetFavoriteFeedsRsp {

    @SerializedName(value = "result")
    var errorCode: Int = -1

    @SerializedName(value = "errmsg")
    var errorMsg: String = ""
}
