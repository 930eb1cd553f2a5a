/*
 * Base for user message bodies that Gson reads and writes polymorphically. The companion's
 * RuntimeTypeAdapterFactory maps each msg_body_type value to a body subclass, and two helpers add
 * or remove that field in raw JSON.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.privaza.im.chatutil.ChatDisplayHelper
import com.tencent.wegame.gson.RuntimeTypeAdapterFactory

/**
 * 用户消息体
 */
@Keep
abstract class IMUserMessageBody {

    companion object {

        const val BODY_TYPE_FIELD_NAME = "msg_body_type"

        val gsonTypeAdapterFactory: RuntimeTypeAdapterFactory<IMUserMessageBody>

        init {
            gsonTypeAdapterFactory = RuntimeTypeAdapterFactory.of(IMUserMessageBody::class.java, BODY_TYPE_FIELD_NAME)

            //要序列化的子类必须向Factory注册，否则会抛异常
            gsonTypeAdapterFactory.registerSubtype(TextMsgBody::class.java, TextMsgBody().bodyType.toString())
            // Each tag is taken from a new instance's bodyType, so it always matches what that
            // subclass's init assigns.
            gsonTypeAdapterFactory.registerSubtype(PicMsgBody::class.java, PicMsgBody().bodyType.toString())
            gsonTypeAdapterFactory.registerSubtype(ShareMsgBody::class.java, ShareMsgBody().bodyType.toString())
        }

        fun wrapBodyContent(bodyType: Int, rawBodyContent: String): String {
            return ChatDisplayHelper.withBodyType(BODY_TYPE_FIELD_NAME, bodyType, rawBodyContent)
        }

        fun wrapContent(bodyContent: String): String {
            return ChatDisplayHelper.removeBodyTypeField(BODY_TYPE_FIELD_NAME, bodyContent)
        }
    }

    @SerializedName(BODY_TYPE_FIELD_NAME)
    var bodyType: Int = -1
}
