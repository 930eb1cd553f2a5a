package com.tencent.wegame.messagebox.bean.feed

import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.messagebox.MessageBoxStrings
import com.tencent.wegame.messagebox.model.MsgListParam

/**
 * Which comment and like messages this app can show the post of: the app's own messages about a
 * post (subtype 1) or about a comment (subtype 2). Others show the default prompt instead.
 */
object AppMsgTypeMapper {
    const val SUBTYPE_FEED = 1
    const val SUBTYPE_COMMENT = 2

    fun isSupportedType(appid: Long, msgsubtype: Int): Boolean {
        return appid == MsgListParam.APP_ID && (msgsubtype == SUBTYPE_FEED || msgsubtype == SUBTYPE_COMMENT)
    }

    fun isSupportedFeed(appid: Long, msgsubtype: Int): Boolean = isSupportedType(appid, msgsubtype)

    fun defaultPrompt(): String = AppUtils.getString(MessageBoxStrings.msg_feed)
}
