package com.tencent.privaza.recommendpage.manager.protocol

import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

/**
 * Fetches area lists by type, page by page. It returns the same response type as the search
 * endpoint, so one parser serves both.
 */
interface GetAreaListProtocol  {
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("proxy/index/wegameapp_gamesvr/get_all_games_icon_entry")
    fun getAreaListInfo(@a requestBody: GetAreaListRequestBody): b_2<GetAreaListRsp>
}
