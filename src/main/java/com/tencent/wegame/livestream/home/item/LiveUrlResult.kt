/*
 * Holds a chosen stream URL together with its free-flow flag value.
 */
package com.tencent.wegame.livestream.home.item

data class LiveUrlResult(
        val url: String,
        val freeFlowFlag: Int
)
