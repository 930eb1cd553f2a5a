package com.tencent.privaza.recommendpage.manager.protocol

import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

/**
 * Reads the current focus areas. The request body holds only tgpid.
 */
interface GetMyFocusAreasProtocol  {
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("proxy/index/wegameapp_gamesvr/get_my_focus_area")
    fun getMyFocusInfo(@a requestBody: GetMyFocusAreaRequestBody): b_2<GetMyFocusAreaRsp>
}
