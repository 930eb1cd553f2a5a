package com.tencent.wegame.publish.moment.type

import androidx.annotation.Keep

import f.g.d.y.c_2

/**
 * Only the entry whose gameid equals the activity's gameId is ever shown.
 */
@Keep
class GameMomentCategoryTag {
    var gameid: String = ""
    @c_2("cate_info")
    var categoryTags: ArrayList<CategoryTag> = ArrayList()
}
