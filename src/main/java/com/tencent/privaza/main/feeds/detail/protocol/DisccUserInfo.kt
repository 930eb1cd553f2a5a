/*
 * Gson model for one entry of FeedsCommunityInfoRsp.userInfo; a missing key leaves its field as an
 * empty string.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DisccUserInfo {

    @SerializedName("user_id")
    var userId: String = ""

    @SerializedName("user_icon")
    var userIcon: String = ""

}
