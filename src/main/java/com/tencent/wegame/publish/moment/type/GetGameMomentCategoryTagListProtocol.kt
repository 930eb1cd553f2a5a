package com.tencent.wegame.publish.moment.type

import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

/**
 * The cache key for the response is derived from the request this builds.
 */
interface GetGameMomentCategoryTagListProtocol {
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("mwg_feeds_proxy/bt_get_game_category")
    fun getCategoryTagList(
        @a param: Param
    ): b_2<GetGameMomentCategoryTagResult>
}
