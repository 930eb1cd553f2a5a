package com.tencent.wegame.service.business

import android.app.Activity
import android.content.Context
import app.service.Service
import java.util.Properties

interface LoginServiceProtocol : Service {
    /**
     * The login methods below take ToggleListener, not this nested type.
     */
    interface LoginCallback {
        fun onLoginEvent(action: String, properties: Properties)
    }

    /**
     * 清理登录状态
     */
    fun clearLoginState()

    /**
     * 发起登录
     *
     * @param activity - activity
     * @param callback - 登录事件回调
     */
    fun loginWithListener(activity: Context, callback: ToggleListener?)

    /**
     * 静默登录
     * @param activity - activity
     * @param valid - 标志位
     * @param callback - 登录事件回调
     */
    fun loginSilently(activity: Context, valid: Boolean, callback: ToggleListener?)

    /**
     * 更新会话信息
     *
     * @param uid - uid
     * @param token - token
     */
    fun updateSession(uid: String, token: String)

    /**
     * 展示登录页面
     */
    fun showLoginPage(activity: Activity)

    /**
     * Returns nothing, so callers get no result from the refresh.
     */
    fun refreshToken()

    /** The screen (the main one) that, when the user is kicked off, clears the session and shows the login page. */
    fun addListener(listener: com.tencent.wegame.core.kickoff.KickOffListener)
}
