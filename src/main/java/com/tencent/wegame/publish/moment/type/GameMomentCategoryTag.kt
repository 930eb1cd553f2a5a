/*
 * Gson model pairing one game id with its category tags, read from cate_info.
 */
package com.tencent.wegame.publish.moment.type

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class GameMomentCategoryTag {
    var gameid: String = ""
    @SerializedName("cate_info")
    var categoryTags: ArrayList<CategoryTag> = ArrayList()
}
