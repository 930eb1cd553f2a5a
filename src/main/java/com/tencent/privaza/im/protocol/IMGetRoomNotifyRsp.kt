/*
 * Holds the notify list returned by the enter-room notify endpoint and turns it into beans for one
 * room. getMsgListByRoomId keeps only the raw messages whose roomId equals the argument. It then
 * passes each message's type and body to IMRoomNotifyBean's parseBean and drops any null result,
 * so entries for other rooms and entries that fail to parse are left out without notice. toString
 * serializes the whole list with the shared Gson for logging.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.im.bean.IMRoomNotifyBean

@Keep
class IMGetRoomNotifyRsp : CacheResult() {
    @SerializedName("room_notify_list")
    var rawMsgList: List<IMRoomNotifyMsg> = emptyList()

    fun getMsgListByRoomId(roomId: String): List<IMRoomNotifyBean> {
        val items: MutableList<IMRoomNotifyMsg> = ArrayList()
        for (rawMsg in rawMsgList) {
            if (rawMsg.roomId == roomId) {
                items.add(rawMsg)
            }
        }

        val notifyBeanList: MutableList<IMRoomNotifyBean> = ArrayList()
        for (item in items) {
            val bean: IMRoomNotifyBean? = IMRoomNotifyBean.Companion.parseBean(item.msgType, item.msgBody)
            if (bean != null) {
                notifyBeanList.add(bean)
            }
        }

        return notifyBeanList
    }

    override fun toString(): String {
        return "IMGetRoomNotifyRsp{" +
            "errorCode=" + result +
            ", errorMsg=" + errmsg +
            ", #rawMsgList=" + rawMsgList.size +
            ", rawMsgList=" + CoreContext.getGson().toJson(rawMsgList) +
            '}'
    }
}
