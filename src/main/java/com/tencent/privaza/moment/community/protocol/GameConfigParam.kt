/*
 * Request body for the game config call, pairing game_id and from with the current session's user
 * id.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.service.ServiceManager

@Keep
class GameConfigParam(val game_id: Long,val from:Int) {
    /**
     * Read once at construction from the session service; the !! throws if that service is not
     * registered.
     */
    var tgpid = NumberParser.parseLong(ServiceManager.getService(SessionServiceProtocol::class.java)!!.userId)
}
