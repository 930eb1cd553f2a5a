/*
 * Room-entry response whose roomInfo starts as an empty RoomInfo rather than null.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName

@Keep
class IMEnterRoomRsp : CacheResult() {
    @SerializedName("room_info")
    var roomInfo: RoomInfo = RoomInfo()

    override fun toString(): String {
        return "IMEnterRoomRsp{" +
                "errorCode=" + result +
                ", errorMsg=" + errmsg +
                ", roomInfo=" + roomInfo +
                '}'.toString()
    }

    companion object {
        /**
         * Builds a response locally, with result 0 and the given room, without making any network
         * request.
         */
        fun create(roomInfo: RoomInfo): IMEnterRoomRsp {
            val rsp = IMEnterRoomRsp()
            rsp.result = 0
            rsp.roomInfo = roomInfo
            return rsp
        }
    }
}
