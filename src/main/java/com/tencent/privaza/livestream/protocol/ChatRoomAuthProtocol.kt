package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.tencent.wegame.core.ResultWrap
import q.Call
import q.q.Body
import q.q.Headers
import q.q.n_2

@Keep
interface ChatRoomAuthProtocol {
    /**
     * Only Content-Type is sent. The reply is Data wrapped in ResultWrap.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @n_2("mwg_live_svr/room_auth")
    fun RoomAuth(@Body param: ChatRoomAuthParam): Call<ResultWrap<Data>>
}
