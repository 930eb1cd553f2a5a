/*
 * Request body for the loop banner call: a type and game id.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

@Keep
class GameLoopBannerParam(val type:Long,val game_id: Long) {

}
