/*
 * Request entry that names one area by its type, area id and game id.
 */
package com.tencent.privaza.moment.helper

import androidx.annotation.Keep

@Keep
data class Area(val type: Int,
                val area_id: Long,
                val game_id: Long)
