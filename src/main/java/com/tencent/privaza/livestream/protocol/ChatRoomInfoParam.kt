/*
 * Request body carrying a live id, which defaults to 0, and a nullable from value.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
class ChatRoomInfoParam (
        var live_id: Long = 0,
        var from :Int? = 0
) {

}
