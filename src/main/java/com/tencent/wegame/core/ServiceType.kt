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
    APP_VERSIONCHECK
}
