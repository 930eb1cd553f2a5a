package com.tencent.wegame.im

import app.message.MessageConverter
import com.tencent.privaza.im.roomevent.RoomChangeType
import com.tencent.privaza.service.business.im.bean.MessageBaseType
import com.tencent.wegame.im.bean.message.*
import com.tencent.wg.im.message.entity.SuperMessage

/**
 * Sets up the IM SDK's message types: each (base type, type) pair of a stored or received message
 * is turned into the app's class for it (the messages' init reads their pair from here).
 */
object InitZenveTiaHelper {

    enum class SuperMessageType(val baseType: Int, val type: Int, val messageClass: Class<out SuperMessage>) {
        TEXT(MessageBaseType.MSG_BASE_TYPE_IM.type, IMMessageSubType.IM_MSG_TYPE_TEXT.type, IMTextMessage::class.java),
        PIC(MessageBaseType.MSG_BASE_TYPE_IM.type, IMMessageSubType.IM_MSG_TYPE_IMAGE.type, IMPicMessage::class.java),
        SHARE(MessageBaseType.MSG_BASE_TYPE_IM.type, IMMessageSubType.IM_MSG_TYPE_SHARE.type, IMShareMessage::class.java),
        SYS_BOARD(MessageBaseType.MSG_BASE_TYPE_SYS.type, RoomChangeType.ROOM_ANNOUNCEMENT_CHANGE.value, IMSysBoardMessage::class.java),
        SYS_ALL_MUTE(MessageBaseType.MSG_BASE_TYPE_SYS.type, RoomChangeType.ROOM_ALL_USER_BAN.value, IMSysBoardMessage.IMSysAllMuteMessage::class.java),
        SYS_SLOW_MODE(MessageBaseType.MSG_BASE_TYPE_SYS.type, RoomChangeType.ROOM_SLOW_MODE_CHANGE.value, IMSysSlowModeMessage::class.java),
        SYS_PLUGIN(MessageBaseType.MSG_BASE_TYPE_SYS.type, RoomChangeType.ROOM_CHAT_PLUGIN_CHANGE.value, IMSysPluginMessage::class.java),
        SYS_ROOM_DISMISS(MessageBaseType.MSG_BASE_TYPE_SYS.type, RoomChangeType.ROOM_DELETED.value, IMSysRoomDismissMessage::class.java),
        SYS_USER_COUNT(MessageBaseType.MSG_BASE_TYPE_SYS.type, RoomChangeType.ROOM_USER_LIST_CHANGE.value, IMSysUserCountMessage::class.java),
        SYS_USER_MUTE(MessageBaseType.MSG_BASE_TYPE_SYS.type, RoomChangeType.ROOM_USER_BAN.value, IMSysUserMuteMessage::class.java),
        SYS_USER_BLACK(MessageBaseType.MSG_BASE_TYPE_SYS.type, RoomChangeType.ORG_USER_BLACK.value, IMSysUserBlackMessage::class.java),
        SYS_BATTLE_WIN(MessageBaseType.MSG_BASE_TYPE_SYS.type, RoomChangeType.ROOM_BATTLE_WIN.value, IMSysBattleWinMessage::class.java);

        val subType: Int
            get() = type
    }

    private fun key(baseType: Int, type: Int) = "${baseType}_$type"

    /** The converter the IM SDK is opened with: a message of a known pair becomes its class. */
    fun buildMessageConverter(): MessageConverter = MessageConverter.MessageConverterBuilder().apply {
        SuperMessageType.values().forEach { registerClass(key(it.baseType, it.type), it.messageClass) }
        setTypeResolver { key(it.baseType, it.type) }
    }.build()
}
