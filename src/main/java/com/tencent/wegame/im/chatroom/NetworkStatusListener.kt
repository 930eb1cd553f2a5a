/*
 * Reacts to connectivity changes for the text room fragment, which it reaches through its factory.
 * When the network comes back, it re-enters the room with a network-available trigger and marks
 * the link as open; a lost connection is only logged.
 */
package com.tencent.wegame.im.chatroom

import android.content.Context
import com.tencent.common.network.NetworkStateListener
import com.tencent.im.core.link.state.LinkState

class NetworkStatusListener(
    private val factory: NetworkStatusListenerFactory,
    context: Context
) : NetworkStateListener(context) {

    override fun onNetworkStatusChanged(isConnected: Boolean, isWifi: Boolean) {
        // The whole callback is skipped once the fragment is destroyed.
        if (factory.fragment.alreadyDestroyed()) {
            return
        }

        factory.fragment.logger.info("[onNetworkStatusChanged] isConnected=$isConnected, isWifi=$isWifi")
        if (isConnected) {
            factory.fragment.enterRoom(IMTextRoomMainFragment.LoadTrigger.onNetworkAvailable)

            factory.fragment.updateLinkState(LinkState.Open)
        }
    }
}
