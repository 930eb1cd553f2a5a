/*
 * Response model built on CacheResult, where game_info holds one category list per requested game
 * id.
 */
package com.tencent.wegame.publish.moment.type

import androidx.annotation.Keep

import app.cache.CacheResult

import com.google.gson.annotations.SerializedName

@Keep
class GetGameMomentCategoryTagResult : CacheResult() {
    @SerializedName("game_info")
    var gameMomentCategoryTagList: ArrayList<GameMomentCategoryTag> = ArrayList()
}
