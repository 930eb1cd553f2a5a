/*
 * Being a data class, equals, hashCode, toString and copy all come from game_id and count.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
data class GetRecommandLiveParam(
    var game_id: Int,
    var count: Int
)
