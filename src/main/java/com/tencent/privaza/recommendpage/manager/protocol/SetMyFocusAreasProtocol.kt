package com.tencent.privaza.recommendpage.manager.protocol

import app.cache.CacheResult

import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

/**
 * The reply is a plain CacheResult, so no area data comes back from setting focus.
 */
interface SetMyFocusAreasProtocol  {
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("proxy/index/wegameapp_gamesvr/set_my_focus_area")
    fun setMyFocusAreas(@a requestBody: SetMyFocusAreasRequestBody): b_2<CacheResult>
}
