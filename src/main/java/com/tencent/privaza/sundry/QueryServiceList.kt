package com.tencent.privaza.sundry

import q.b_2
import q.q.j_2
import q.q.n_2

interface QueryServiceList {

    /**
     * Posts an empty SundryPlaceholder as a JSON body for the list.
     */
    @n_2("clientapi/redirect/get_interface_list")
    @j_2("Content-Type: application/json; charset=utf-8")
    fun serviceList(@q.q.a request: SundryPlaceholder): b_2<Any>
}
