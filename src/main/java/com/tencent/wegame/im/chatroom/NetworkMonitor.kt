/*
 * Reloads the chat with the Open action whenever the network reports connected, so msgObserver
 * jumps to the newest message; nothing happens once the fragment is destroyed, and disconnects are
 * only logged.
 */
package com.tencent.wegame.im.chatroom

import android.content.Context
import com.tencent.gpframework.network.NetworkStatusMonitor
import app.message.RefreshAction as SendActionType

class NetworkMonitor(private val host: IM1V1Fragment, context: Context) : NetworkStatusMonitor(
    context
) {
    override fun onNetworkStatusChanged(isConnected: Boolean, isWifi: Boolean) {
        if (host.alreadyDestroyed()) {
            return
        }
        host.logger.i("[onNetworkStatusChanged] isConnected=$isConnected, isWifi=$isWifi")
        if (isConnected) {
            host.loadMessages(SendActionType.Open)
        }
    }
}
