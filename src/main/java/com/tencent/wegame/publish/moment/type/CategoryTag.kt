/*
 * Gson-mapped category entry; tagInfo and isSelected have no SerializedName, and the picker screen
 * sets isSelected itself.
 */
package com.tencent.wegame.publish.moment.type

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class CategoryTag {
    @SerializedName("game_category")
    var gameCategoryId: String = ""
    @SerializedName("category_name")
    var categoryName: String = ""
    var tagInfo: TagInfo? = null
    var isSelected: Boolean = false
}
