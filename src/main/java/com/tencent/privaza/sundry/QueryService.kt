/*
 * Retrofit GET calls to ajax.php with fixed query text, and replies left untyped as Any.
 */
package com.tencent.privaza.sundry

import retrofit2.Call
import retrofit2.http.GET

interface QueryService {

    @GET("ajax.php?a=fy&f=auto&t=auto&w=world%20world")
    fun queryWorld(): Call<Any>

    @GET("ajax.php?a=fy&f=auto&t=auto&w=hello%20world")
    fun queryHello(): Call<Any>
}
