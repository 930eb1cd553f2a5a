/*
 * Request body that sends the user id as the tgpid string, which is empty by default.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetLiveTabListReq {
    @SerializedName("tgpid")
    var userId: String = ""
}
