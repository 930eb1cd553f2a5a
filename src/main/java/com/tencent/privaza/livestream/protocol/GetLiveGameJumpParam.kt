/*
 * Request body for the game jump call, whose game_id defaults to 0 when unset.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
class GetLiveGameJumpParam(var game_id: Int = 0)
