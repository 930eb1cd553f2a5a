/*
 * Holds the process-wide login state as LiveData, plus the ticket and extras. Token, auth type,
 * secret and user id are read from WgLogin's license on every access. setState applies each change
 * on the main thread, either directly or by posting it there. The single instance starts as
 * GUEST_SUCCESS.
 */
package com.tencent.privaza.login.session

import androidx.lifecycle.LiveData
import com.tencent.wegame.core.update.concurrent.MainThreadRunner
import com.tencent.wegamex.service.business.SessionServiceProtocol.LoginState
import com.tencent.wglogin.datastruct.AuthType
import app.login.WgLogin

class SessionManager private constructor() {

    /**
     * 获得可观测SessionState数据，Observer运行在主线程
     */
    val sessionState: LiveData<LoginState>
        get() = stateSource

    /**
     * Because this is public, callers can also push states directly through updateState and skip
     * setState's thread handling.
     */
    val stateSource = SessionStateLiveData()
    var ticket: ByteArray? = null
        private set
    var extras: Map<String, ByteArray?>? = null
        private set

    /**
     * 对应服务端的SessionToken
     * @return empty string if user not logged in
     */
    val sessionToken: String get() {
        val license = WgLogin.getWgLicense()
        if (license != null && license.isValid()) {
            return license.getSessionToken() ?: ""
        }
        return ""
    }

    val authType: AuthType get() {
        val license = WgLogin.getWgLicense()
        if (license != null && license.isValid()) {
            return license.getAuthType()
        }
        return AuthType.TOURIST
    }

    val secret: String? get() {
        val license = WgLogin.getWgLicense()
        if (license != null && license.isValid()) {
            return license.getSecret()
        }
        return ""
    }

    val thirdToken: String get() {
        val license = WgLogin.getWgLicense()
        // Unlike the other getters, this one skips isValid, so an invalid license still returns
        // its token.
        if (license != null) {
            return license.thirdToken
        }
        return ""
    }

    val userId: String get() {
        val license = WgLogin.getWgLicense()
        if (license != null && license.isValid()) {
            return license.userId
        }
        return ""
    }

    fun onLoginSuccess() {
        setState(LoginState.LOGIN_SUCCESS)
    }

    fun onTicketSuccess() {
        setState(LoginState.TICKET_SUCCESS)
    }

    fun refreshGuest() {
        // 如果不是游客状态才更新为游客状态
        ensureGuestState()
    }

    private fun ensureGuestState() {
        val loginState = stateSource.value
        // Skipping the repeat avoids notifying observers again, because LiveData dispatches every
        // setValue, even for an equal value.
        if (loginState === LoginState.GUEST_SUCCESS) {
            return
        }
        setState(LoginState.GUEST_SUCCESS)
    }

    /**
     * @param ticket - SessionTicket
     * @param extras - 附加数据
     */
    fun setCredentials(ticket: ByteArray?, extras: Map<String, ByteArray?>?) {
        this.ticket = ticket
        this.extras = extras
    }

    private fun setState(state: LoginState) {
        // 在主线程更新状态
        if (MainThreadRunner.isMainThread()) {
            stateSource.updateState(state)
        } else {
            // Posted updates land later, so reading the value right after this call may still show
            // the previous state.
            MainThreadRunner.post(Runnable { stateSource.updateState(state) })
        }
    }

    companion object {
        fun getInstance(): SessionManager = InstanceHolder.instance
    }

    /**
     * If the instance is first created off the main thread, this update is posted, and the value
     * stays null until it runs.
     */
    init {
        // start as guest on first load.
        setState(LoginState.GUEST_SUCCESS)
    }

    /**
     * holder forces the Instance class to be initialized when it is touched
     */
    private object InstanceHolder {
        val instance = SessionManager()
    }
}
