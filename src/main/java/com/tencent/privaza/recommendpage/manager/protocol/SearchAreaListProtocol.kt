package com.tencent.privaza.recommendpage.manager.protocol

import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

/**
 * Uses GetAreaListRsp like GetAreaListProtocol, so search results parse the same way as normal
 * list pages.
 */
interface SearchAreaListProtocol {
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("proxy/index/wegameapp_gamesvr/search_area_list")
    fun getAreaListInfo(@a requestBody: SearchAreaListRequestBody): b_2<GetAreaListRsp>
}
