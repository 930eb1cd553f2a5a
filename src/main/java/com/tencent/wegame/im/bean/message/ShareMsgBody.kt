/*
 * Share message body tagged with the share subtype. Its string fields, all empty by default, hold
 * the sharer's nickname and avatar, a jump URL, a title, text and an image URL.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep

/**
 * 分享消息
 */
@Keep
class ShareMsgBody : IMUserMessageBody() {

    init {
        this.bodyType = IMMessageSubType.IM_MSG_TYPE_SHARE.type
    }

    //分享人的昵称
    var source_nick = ""

    //分享人的头像url
    var source_face = ""

    //跳转的url
    var jump_url = ""

    //分享标题
    var share_title = ""

    //分享文本内容
    var share_text = ""

    //分享图片url
    var share_img_url = ""
}
