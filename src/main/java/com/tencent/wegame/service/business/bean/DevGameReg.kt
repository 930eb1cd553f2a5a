/*
 * Immutable record pairing a game id with a description and level.
 */
package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep

@Keep
data class DevGameReg(val gameid: Long, val desc: String, val level: Int)
