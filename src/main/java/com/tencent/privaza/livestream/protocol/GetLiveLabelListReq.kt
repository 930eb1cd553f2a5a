/*
 * Request body carrying a tab_id string, which is empty by default.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GetLiveLabelListReq {
    @SerializedName("tab_id")
    var tabId: String = ""
}
