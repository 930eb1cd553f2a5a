/*
 * Retrofit endpoint that posts a GetContactsParam as a JSON body and returns the contact details
 * in a GetContactsRsp.
 */
package com.tencent.privaza.im.protocol

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ContactRequest {

    @POST("proxy/index/mwg_immsgsvr/get_contact_basic_info")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun getContacts(@Body param: GetContactsParam): Call<GetContactsRsp>
}
