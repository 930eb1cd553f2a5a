package com.tencent.wegame.splash

import com.tencent.wegame.service.business.WGRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** Tells the server which app version a channel's device runs, once per version. */
interface VersionReportService {
    @POST("conf/app/version/report")
    fun query(@Query("version") version: String, @Query("channel") channel: String, @Body request: WGRequest): Call<ResponseVersionReport>
}

class ResponseVersionReport {
    var code: Int = -1
    var msg: String? = null
}

/** The version this device last reported. */
class StoreVersionData {
    var reported: Boolean = false
    var versionCode: String? = null
}
