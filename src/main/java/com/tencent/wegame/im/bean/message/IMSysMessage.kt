/*
 * Base for room system notices. On construction it finds its own class in
 * InitZenveTiaHelper.SuperMessageType to set baseType and type, then parses content into a typed
 * body. parse() rebuilds body from the incoming message's type and content. Subclasses choose the
 * body type and may override desc; the timestamp is createTime.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.im.InitZenveTiaHelper
import com.tencent.wegame.im.R
import com.tencent.wegame.im.bean.IMRoomNotifyBean
import com.tencent.privaza.service.business.bean.TimedDescribable
import com.tencent.wg.im.message.entity.SuperMessage

@Keep
abstract class IMSysMessage<T : IMRoomNotifyBean> : SuperMessage(),TimedDescribable {

    protected var body: T

    companion object {

        /** 解析framework消息的body **/
        @Suppress("UNCHECKED_CAST")
        private fun <T: IMRoomNotifyBean> parseBodyOf(type: Int, jsonStr: String?): T  {
            @Suppress("SimplifiableCallChain")
            val json = if (!jsonStr.isNullOrEmpty()) jsonStr else "{}"
            // Gson is asked for IMRoomNotifyBean from the type-wrapped JSON, and the result is
            // cast to T with no check at this point.
            return CoreContext.getGson().fromJson(IMRoomNotifyBean.Companion.wrapBodyWithType(type, json), IMRoomNotifyBean::class.java) as T
        }
    }

    init {
        // 传递类型
        val type = InitZenveTiaHelper.SuperMessageType.values().filter { it.messageClass == this::class.java }.run { if (isNotEmpty()) first() else null }

        // If no entry lists this class, baseType and type keep their prior values and the body is
        // parsed with that type.
        if (type != null) {
            this.baseType = type.baseType
            this.type = type.subType

        }

        body = parseBodyOf(this.type, this.content)
    }

    override fun parse(message: SuperMessage?) {
        super.parse(message)
        message?.let {
            body = parseBodyOf(message.type, message.content)
        }
    }

    override fun getDescForConversation(): String =
        AppUtils.getString(R.string.i_m_sys_message)

    override infix fun diff(o: Any?): Set<String>? {
        return super<TimedDescribable>.diff(o)
    }

    override val timestampInMS: Long
        get() = createTime

    override val desc: CharSequence
        get() = super<TimedDescribable>.desc
}
