package com.tencent.privaza.sundry

import q.b_2
import q.q.f_2

interface QueryService {

    /**
     * Query is fixed; %20 is the URL encoding of a space.
     */
    @f_2("ajax.php?a=fy&f=auto&t=auto&w=world%20world")
    fun queryWorld(): b_2<Any>

    @f_2("ajax.php?a=fy&f=auto&t=auto&w=hello%20world")
    fun queryHello(): b_2<Any>
}
