/*
 * Image message body tagged with the image subtype. It holds a format code and a list of image
 * details, which is empty by default.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep

/**
 * 图片消息
 */
@Keep
class PicMsgBody : IMUserMessageBody() {

    init {
        this.bodyType = IMMessageSubType.IM_MSG_TYPE_IMAGE.type
    }

    //图片格式
    var format_type = 0

    //图片详细信息列表
    var image_detail_info_list: MutableList<PicDetail> = ArrayList()
}
