package com.tencent.wegame.publish.moment.type

import androidx.annotation.Keep

import f.g.d.y.c_2

/**
 * isSelected is set on the client by comparing gameCategoryId with the current selection.
 */
@Keep
class CategoryTag {
    @c_2("game_category")
    var gameCategoryId: String = ""
    @c_2("category_name")
    var categoryName: String = ""
    var tagInfo: TagInfo? = null
    var isSelected: Boolean = false
}
