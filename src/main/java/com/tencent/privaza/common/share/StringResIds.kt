package com.tencent.privaza.common.share

/**
 * The share SDKs' app ids and keys. None is configured in this build: an empty Weibo key skips that
 * SDK's set-up.
 */
object StringResIds {
    const val qqAppId = ""
    const val wxAppId = ""
    const val weiboAppKey = ""
}
