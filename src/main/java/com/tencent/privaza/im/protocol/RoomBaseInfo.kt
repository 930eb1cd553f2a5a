/*
 * Gson model of a room's basic info that renames the JSON keys, so sort_id is read into
 * categoryId, owner_icon into ownerHeadPicUrl and org_icon into orgLogoPicUrl. Unlike
 * RoomBaseDetailInfo, room_id here is a String.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RoomBaseInfo {
    @SerializedName("room_id")
    var roomId = ""

    @SerializedName("sort_id")
    var categoryId = 0

    @SerializedName("owner_id")
    var ownerUserId = ""

    @SerializedName("room_type")
    var roomType = 0

    @SerializedName("owner_name")
    var ownerName = ""

    @SerializedName("owner_icon")
    var ownerHeadPicUrl = ""

    @SerializedName("room_name")
    var roomName = ""

    @SerializedName("org_id")
    var orgId = ""

    @SerializedName("org_name")
    var orgName = ""

    @SerializedName("org_icon")
    var orgLogoPicUrl = ""
}
