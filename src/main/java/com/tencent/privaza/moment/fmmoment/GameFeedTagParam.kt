/*
 * Request body for GameTagFeedService; Keep preserves field names for serialization.
 */
package com.tencent.privaza.moment.fmmoment

import androidx.annotation.Keep

@Keep
data class GameFeedTagParam(var uid: Long, var game_id: String, var begin: Long, var reqfrom: Int, var tagid: String, var flow_type: Int)
