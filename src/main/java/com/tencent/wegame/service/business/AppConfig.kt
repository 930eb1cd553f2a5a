/*
 * Holds mutable app flags and app metadata, and ConfigServiceProtocol.getAppConfig returns it.
 * Every field has a default, so a fresh instance has the moment whitelist on, every other flag
 * off, appId 0 and each string empty.
 */
package com.tencent.wegame.service.business

import androidx.annotation.Keep

@Keep
class AppConfig {
    /**
     * 是否在动态白名单中
     */
    var isMomentWhite = true
    /**
     * 是否在qq登录白名单中
     */
    var isQQLoginWhite = false
    /**
     * QQ登录是否有效
     */
    var isQQLoginValid = false
    /**
     * 视频按钮是否展示
     */
    var isVideoBtnShow = false
    /**
     * 房间是否有效
     */
    var isRoomValid = false

    /**
     * 是否开屏广告
     */
    var isSplashAds = false

    /**
     * 是否动态广告
     */
    var isMomentAds = false

    /**
     * 是否检查动态
     */
    var isCheckMoment = false

    /**
     * 应用id
     */
    var appId: Int = 0

    /**
     * 是否打开信息流广告
     */
    var isFeedAds = false

    /**
     * 应用名
     */
    var appName = ""

    /**
     * 应用的描述
     */
    var appDesc = ""

    /**
     * 应用图标
     */
    var appIcon = ""

    /**
     * 应用的SchemaUrl
     */
    var appSchema = ""

    /**
     * 应用的下载地址
     */
    var appDownloadUrl = ""
}
