/*
 * Retrofit interface whose single call fetches the common config file as a raw, unparsed response
 * body.
 */
package com.tencent.privaza.settings;

import androidx.annotation.Keep;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

@Keep
interface APPCommonConfigInfoService {

    @GET("privaza_app_common_config.js")
    Call<ResponseBody> query();

}
