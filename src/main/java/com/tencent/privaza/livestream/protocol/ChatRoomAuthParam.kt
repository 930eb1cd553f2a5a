/*
 * Request body for the room_auth call; every property has a default, so callers can pass only
 * named fields.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
class ChatRoomAuthParam (
    var client_type :Int = 0 ,
    var game_id :Int = 0 ,
    var is_websocket :Int = 0 ,
    var platform :Int = 0 ,
    var room_id :Long = 0 ,
    var room_type :String = "" ,
    var source_type :Int = 0 ,
    var sub_gameid :Int = 0
    )
