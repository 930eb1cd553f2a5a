package com.tencent.wegamex.service.business

import androidx.lifecycle.LiveData
import app.service.Service
import io.reactivex.Observable

interface SessionServiceProtocol : Service {

    /**
     * 登录监听
     */
    fun observeLoginState(): LiveData<LoginState>

    /**
     * 获取登录标识
     */
    val sessionKey: String

    /**
     * 票据的文本
     */
    val ticketText: String

    /**
     * 获取uid
     */
    val userId: String

    /**
     * 昵称
     */
    val nickName: String?

    /**
     * 账号id
     */
    val accountId: String


    /**
     * cookie
     */
    val cookies: Map<String, ByteArray?>?
    /**
     * The ticket bytes and the cookie map are passed together in one call; getTicketBytes and
     * getCookies read them back separately.
     */
    fun setCookies(ticketBytes: ByteArray?, cookies: Map<String, ByteArray?>?)
    val ticketBytes: ByteArray?

    /**
     * 登陆渠道
     */
    val loginType: Int

    /**
     * 获取token
     */
    val accessToken: String?

    /**
     * 是否已登录
     */
    val isLoggedIn: Boolean

    /**
     * 渠道号
     */
    val channelId: String

    /**
     * 注销
     */
    fun logout()

    /**
     * 登录状态
     */
    enum class LoginState {
        // Every value here is a success state, so a logout is never reported through this enum.
        GUEST_SUCCESS, LOGIN_SUCCESS, TICKET_SUCCESS
    }

    val openId: String

    /**
     * 刷新票据
     */
    fun refreshTicket()

    /**
     * 清除会话
     */
    fun clearSession()
    /**
     * Observed through Observable rather than LiveData, unlike observeLoginState.
     */
    fun observeSessionId(): Observable<String>

    /**
     * Observed through Observable rather than LiveData, like observeSessionId.
     */
    fun observeOnlineState(): Observable<Boolean>

    /**
     * uid 的数值
     */
    val userIdLong: Long

}
