/*
 * Request body for a page of the user's game areas, with both fields defaulting to 0.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GetUserGameAreaListParam {
    var start_index: Int? = 0
    var game_id: Long? = 0
}
