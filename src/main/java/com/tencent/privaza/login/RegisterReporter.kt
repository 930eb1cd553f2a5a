/*
 * Sends registration tracking events. Each method looks up the report service from ServiceManager
 * on every call and traces one fixed event name for a click, a success, a give-up, a page entry or
 * a failure.
 */
package com.tencent.privaza.login

import android.content.Context
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.service.ServiceManager
import java.util.Properties

object RegisterReporter {

    // 点击注册按钮
    fun reportClickRegister(context: Context) {
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "RegisterClickBtn")
    }

    // 注册成功
    fun reportRegisterSuccess(context: Context) {
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "RegisterSuccess")
    }

    // 放弃注册
    fun reportRegisterGiveUp(context: Context) {
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "RegisterClickGiveUp")
    }

    // 页面进入
    fun reportRegisterPage(context: Context) {
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "RegisterPage")
    }

    // 注册失败
    fun reportRegisterFailed(context: Context, code: Int, msg: String) {
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "RegisterFailed", Properties().apply {
            // Only the failure event sends properties, a single error_msg entry; for example, code
            // 5 and msg timeout give FinalRegisterFailed_code:5,msg:timeout.
            put("error_msg", "FinalRegisterFailed_code:$code,msg:$msg")
        })
    }
}
