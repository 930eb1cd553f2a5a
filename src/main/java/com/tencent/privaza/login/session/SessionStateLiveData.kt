/*
 * Exposes LiveData's protected setValue as updateState, which must therefore run on the main
 * thread.
 */
package com.tencent.privaza.login.session

import androidx.lifecycle.LiveData
import com.tencent.wegamex.service.business.SessionServiceProtocol.LoginState

/**
 * 对外暴露的状态更新接口
 */
class SessionStateLiveData : LiveData<LoginState>() {

    fun updateState(sessionState: LoginState) {
        setValue(sessionState)
    }

}
