/*
 * A Service that answers whether a game can be launched from the given Context.
 */
package com.tencent.wegame.service.business

import android.content.Context
import app.service.Service

interface GameOperateProtocol : Service {
    fun canLaunchGame(context: Context): Boolean
}
