/*
 * Reads a game's stored color from the "GameDominateColor" preferences under key "gameId_<id>",
 * returning -1 when nothing is stored.
 */
package com.tencent.privaza.moment.background

import android.content.Context
import com.tencent.privaza.framework.common.device.SharedPrefsUtils

object GameColorUtils {

    @JvmStatic
    fun getGameColor(context: Context, gameId: Long): Int {
        return SharedPrefsUtils.get(context, "GameDominateColor", "gameId_" + gameId, -1) as Int
    }
}
