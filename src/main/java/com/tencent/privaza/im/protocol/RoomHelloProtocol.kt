/*
 * Builds and parses the binary room hello message that is sent through WGAccess's task queue.
 * Before sending, encodeBody packs two ResourceConfig values and the user, org and room ids into a
 * RoomHelloReq. When a reply arrives, deserializeBody fills errorCode, errorMsg and
 * nextHelloDelayInMS from the RoomHelloRsp, and callers read these values once the send completes.
 * Until a reply is decoded, errorCode stays -1 and the delay keeps its three-minute default.
 */
package com.tencent.privaza.im.protocol

import com.tencent.privaza.framework.resource.ResourceConfig
import com.tencent.privaza.im.roomcmd.GroupCmd
import com.tencent.privaza.im.roomcmd.RoomHelloReq
import com.tencent.privaza.im.roomcmd.RoomHelloReq.RoomHelloReqBuilder
import com.tencent.privaza.im.roomcmd.RoomHelloRsp
import com.tencent.privaza.im.roomcmd.RoomSubCmd
import com.tencent.wglogin.wgaccess.ByteArraySerializer

class RoomHelloProtocol(
        private val userId: String,
        private val orgId: String,
        private val roomId: String
) : ByteArraySerializer() {

    /**
     * -1 means no reply has been decoded yet. The server's result replaces it, and the sender
     * reads 0 as success.
     */
    var errorCode: Int = -1
        private set
    private var errorMsg = ""
    /**
     * 3 * 60 * 1000 = 180000 ms, which is three minutes. The server's hello_timespan overwrites
     * it, even when that value is 0 or negative. The sender then ignores non-positive values and
     * uses its own default.
     */
    var nextHelloDelayInMS = 3 * 60 * 1000L
        private set

    override fun getCmd(): Int {
        return GroupCmd.CMD_PRIVAZA_GROUPCONTROLLER.value
    }

    override fun getSubCmd(): Int {
        return RoomSubCmd.SUBCMD_ROOM_HELLO.value
    }

    override fun encodeBody(): ByteArray? {
        val helloReqBuilder = RoomHelloReqBuilder()
        helloReqBuilder.app_id(ResourceConfig.minSize)
        helloReqBuilder.client_type(ResourceConfig.maxSize)
        helloReqBuilder.user_id(userId)
        helloReqBuilder.org_id(orgId)
        helloReqBuilder.room_id(roomId)
        val helloReq = helloReqBuilder.build()
        return RoomHelloReq.ADAPTER.encode(helloReq)
    }

    override fun deserializeBody(body: ByteArray?) {
        // The body must not be null, because a null body throws NullPointerException here before
        // any field is updated.
        val rsp = RoomHelloRsp.ADAPTER.decode(body!!)
        errorCode = rsp.result
        errorMsg = rsp.err_info
        nextHelloDelayInMS = rsp.hello_timespan.toLong()
    }

    override fun toString(): String {
        return "IMRoomHelloProtocol{" +
                "cmd=" + cmd + "(" + String.format("0x%x", cmd) + ")" +
                ", subcmd=" + subCmd + "(" + String.format("0x%x", subCmd) + ")" +
                ". errorCode=" + errorCode +
                ", errorMsg=" + errorMsg +
                ", nextHelloDelayInMS=" + nextHelloDelayInMS +
                ". userId=" + userId +
                ", orgId=" + orgId +
                ", roomId=" + roomId +
                '}'.toString()
    }
}
