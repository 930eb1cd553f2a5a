package com.tencent.privaza.core.report

import app.service.ServiceManager
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Tells the server that the user signed in, once the session's ticket is there. */
interface UniversalLoginReportProtocol {
    @POST("clientapi/login/universal_login_report")
    fun report(@Body req: UniversalLoginReportReq): Call<UniversalLoginReportRsp>
}

/** Who signed in, and through which channel. */
class UniversalLoginReportReq {
    val user_id: String = ServiceManager.getService(SessionServiceProtocol::class.java).userId
    val login_type: Int = ServiceManager.getService(SessionServiceProtocol::class.java).loginType
}

class UniversalLoginReportRsp {
    var errorCode: Int = 0
    var errorMsg: String? = null
}
