/*
 * Backs each ShareMessage property with one body field, so reads and writes go straight through
 * with no defaulting or conversion. Some names differ, such as shareText on share_title and
 * jumpIntent on jump_url. The conversation list shows a fixed share label, not the content.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.im.R
import com.tencent.privaza.service.business.im.bean.ShareMessage

@Keep
class IMShareMessage : IMUserMessage<ShareMsgBody>(), ShareMessage {
    override fun getDescForConversation(): String =
        AppUtils.getString(R.string.i_m_share_message)

    /**
     * Picks ShareMessage's own diff explicitly through a qualified super call.
     */
    override infix fun diff(o: Any?): MutableSet<String>? {
        return super<ShareMessage>.diff(o)
    }
    /**
     *@return 来源图像
     * 来源图像，头像，群logo，房间封面等
     */
    override var sourceLogoPicUrl: String
        get() = body.source_face
        set(value) { body.source_face = value }
    /**
     *@return 来源名
     */
    override var sourceName: String
        get() = body.source_nick
        set(value) { body.source_nick = value }
    /**
     *@return  分享内容图片
     */
    override var sharePicUrl: String
        get() = body.share_img_url
        set(value) { body.share_img_url = value }
    /**
     *@return 分享文本内容
     */
    override var shareText: String
        get() = body.share_title
        set(value) { body.share_title = value }
    /**
     *@return 跳转的意图，里面放的scheme
     */
    override var jumpIntent: String
        get() = body.jump_url
        set(value) { body.jump_url = value }
}
