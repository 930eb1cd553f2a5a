/*
 * Base type for room change notifications that are exchanged as JSON and applied to RoomInfo
 * through merge. The concrete subclass is chosen by the integer msg_body_type field: the companion
 * registers each subclass with a RuntimeTypeAdapterFactory, labelled by its RoomChangeType value
 * as a string. Stored bodies leave that field out, so wrapBody strips it when serializing and
 * parseBean puts it back from a separately carried type before deserializing. Each subclass sets
 * bodyType in its init block to the value it is registered under.
 */
package com.tencent.wegame.im.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.framework.resource.ResourceConfig
import com.tencent.wegame.gson.RuntimeTypeAdapterFactory
import com.tencent.privaza.im.chatutil.ChatDisplayHelper
import com.tencent.privaza.im.protocol.RoomInfo
import com.tencent.privaza.im.roomevent.RoomChangeType
import com.tencent.privaza.im.message.IMMsg
import com.tencent.privaza.im.message.NewMsgNotify as NewMsgNotfy
import com.tencent.privaza.service.business.im.bean.MessageBaseType
import com.tencent.privaza.im.bean.IMRoomNotifyPluginsBean
import com.tencent.privaza.im.bean.IMRoomNotifyRoomDismissBean
import com.tencent.privaza.im.bean.IMRoomNotifySlowModeBean
import com.tencent.privaza.im.bean.IMRoomNotifyUserBlackBean
import com.tencent.privaza.im.bean.IMRoomNotifyUserCountBean
import com.tencent.privaza.im.bean.IMRoomNotifyUserMuteBean

/**
 * Room notification message body
 */
@Keep
abstract class IMRoomNotifyBean {
    /**
     * Stays -1 until a subclass init assigns its RoomChangeType value; the same number becomes the
     * message type in toRoomNotifyMsg.
     */
    @SerializedName(NOTIFY_TYPE_FIELD_NAME)
    var bodyType = -1

    /**
     * Wraps this notification into a system message
     */
    private fun toRoomNotifyMsg(): NewMsgNotfy {
        val builder = IMMsg.IMMsgBuilder().apply {
            setMsgBaseType(MessageBaseType.MSG_BASE_TYPE_SYS.type)
            setMsgType(bodyType)
            // The JSON drops msg_body_type because the type already travels through setMsgType;
            // parseBean adds it back when reading.
            setMsgContent(CoreContext.getGson().toJson(this@IMRoomNotifyBean).let { wrapBody(it) })
        }

        return NewMsgNotfy.Builder().apply {
            setAppId(ResourceConfig.minSize)
            setMsg(builder.build())
        }.build()
    }

    abstract fun merge(roomInfo: RoomInfo)

    override fun toString(): String {
        return javaClass.simpleName + CoreContext.getGson().toJson(this@IMRoomNotifyBean)
    }

    companion object {
        const val NOTIFY_TYPE_FIELD_NAME = "msg_body_type"

        /**
         * The class is abstract, so a type value with no registered subtype has no class to map
         * to; a new subclass needs its own registerSubtype line here with its RoomChangeType value
         * as the label.
         */
        private val gsonTypeAdapterFactory = RuntimeTypeAdapterFactory.of(IMRoomNotifyBean::class.java, NOTIFY_TYPE_FIELD_NAME).run {
            registerSubtype(IMRoomNotifyBoardBean::class.java, RoomChangeType.ROOM_ANNOUNCEMENT_CHANGE.value.toString())
            registerSubtype(IMRoomNotifyAllMuteBean::class.java, RoomChangeType.ROOM_ALL_USER_BAN.value.toString())
            registerSubtype(IMRoomNotifySlowModeBean::class.java, RoomChangeType.ROOM_SLOW_MODE_CHANGE.value.toString())
            registerSubtype(IMRoomNotifyPluginsBean::class.java, RoomChangeType.ROOM_CHAT_PLUGIN_CHANGE.value.toString())
            registerSubtype(IMRoomNotifyRoomDismissBean::class.java, RoomChangeType.ROOM_DELETED.value.toString())
            registerSubtype(IMRoomNotifyUserCountBean::class.java, RoomChangeType.ROOM_USER_LIST_CHANGE.value.toString())
            registerSubtype(IMRoomNotifyUserMuteBean::class.java, RoomChangeType.ROOM_USER_BAN.value.toString())
            registerSubtype(IMRoomNotifyUserBlackBean::class.java, RoomChangeType.ORG_USER_BLACK.value.toString())
            registerSubtype(IMRoomNotifyBattleWinBean::class.java, RoomChangeType.ROOM_BATTLE_WIN.value.toString())
            registerSubtype(IMRoomNotifyPermissionBean::class.java, RoomChangeType.ROOM_PERMISSION_CHANGE.value.toString())
            this
        }

        fun getGsonTypeAdapterFactory() = gsonTypeAdapterFactory

        fun wrapBody(msgBody: String): String {
            return ChatDisplayHelper.removeBodyTypeField(NOTIFY_TYPE_FIELD_NAME, msgBody)
        }

        fun wrapBodyWithType(bodyType: Int, msgBody: String): String {
            return ChatDisplayHelper.withBodyType(NOTIFY_TYPE_FIELD_NAME, bodyType, msgBody)
        }

        fun parseBean(bodyType: Int, msgBody: String): IMRoomNotifyBean? {
            // Adds bodyType as msg_body_type to the body and lets Gson pick the subclass from it;
            // that choice works only if the Gson from CoreContext has this factory registered.
            return CoreContext.getGson().fromJson(wrapBodyWithType(bodyType, msgBody), IMRoomNotifyBean::class.java)
        }

    }
}
