package com.tencent.privaza.main.feeds.report

import app.cache.CacheResult
import q.Call
import q.q.Body
import q.q.Headers
import q.q.n_2

interface ReportEnterGameProtocol {

    /**
     * The request body goes out as UTF-8 JSON.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @n_2("proxy/index/wegameapp_gamesvr/enter_game")
    fun getAreaListInfo(@Body enterGameRequestBody: EnterGameRequestBody): Call<CacheResult>
}
