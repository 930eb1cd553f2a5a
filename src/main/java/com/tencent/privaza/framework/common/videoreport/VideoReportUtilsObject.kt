/*
 * Forwards each call unchanged to the top-level function of the same name, so callers have an
 * object to call through. The import aliases keep those calls on the top-level functions. Without
 * them, a call inside the object would resolve to the object's own member and recurse.
 */
package com.tencent.privaza.framework.common.videoreport

import android.content.Context
import java.util.Properties
import com.tencent.privaza.framework.common.videoreport.buildPlayProperties as playProperties
import com.tencent.privaza.framework.common.videoreport.buildPlayerProperties as playerProperties
import com.tencent.privaza.framework.common.videoreport.buildVideoProperties as videoProperties
import com.tencent.privaza.framework.common.videoreport.getNetType as netType

/**
 * The video report helpers (VideoReportUtils.kt) under the object name that the players and feeds call them by.
 */
object VideoReportUtils {
    fun getNetType(context: Context): NetType = netType(context)

    fun buildVideoProperties(videoId: String?): Properties = videoProperties(videoId)

    fun buildPlayProperties(videoId: String?, from: PlayFrom, gameId: String = ""): Properties =
            playProperties(videoId, from, gameId)

    fun buildPlayerProperties(context: Context, playerType: PlayerType): Properties = playerProperties(context, playerType)
}
