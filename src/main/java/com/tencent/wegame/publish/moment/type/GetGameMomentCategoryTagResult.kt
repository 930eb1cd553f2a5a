package com.tencent.wegame.publish.moment.type

import androidx.annotation.Keep

import app.cache.CacheResult

import f.g.d.y.c_2

/**
 * The result code, isSuccess and errmsg used for the empty state are inherited from CacheResult.
 */
@Keep
class GetGameMomentCategoryTagResult : CacheResult() {
    @c_2("game_info")
    var gameMomentCategoryTagList: ArrayList<GameMomentCategoryTag> = ArrayList()
}
