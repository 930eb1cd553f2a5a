package com.tencent.wegame.core

/**
 * The backends the app talks to. CoreContext.getRetrofit(type) gives the Retrofit for one of them;
 * every type is served under the base URL that CoreContext reads from its setting.
 */
enum class ServiceType {
    PROFILE,
    PROFILE2,
    GAME_HELPER,
    WEB,
    WEBCOMMON,
    COMMENT_LIST,
    STORE_MAIN,
    VIDEO,
    UPLOAD_TRACE,
    NOTIFICATION_MSG,
    LIVE_FORUM,
    DAU_REPORT,
    CHAT_ROOM_AUTH,
    APP_VERSIONCHECK;

    companion object {
        /** The signed-in user's ticket cookie (HttpCookieUtils.buildCookie, as CoreContext's requests carry it), or null before a sign-in. */
        @JvmStatic
        fun getTicketCookie(): String? {
            val session = app.service.ServiceManager.getService(com.tencent.wegamex.service.business.SessionServiceProtocol::class.java)
            if (session == null || session.userId.isEmpty()) return null
            // a session that can't tell its login kind or channel yet gives no cookie
            return runCatching {
                val platform = com.tencent.wglogin.datastruct.AuthType.fromCode(session.loginType)?.name ?: ""
                com.tencent.privaza.framework.common.device.HttpCookieUtils.buildCookie(ContextHolder.getApplicationContext(), platform, session.channelId)
            }.getOrNull()
        }
    }
}
