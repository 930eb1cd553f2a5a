/*
 * Stand-in for the IM SDK's connection manager (the SDK has no served package). The SDK keeps a
 * long connection and tells waiting senders when it is ready; here the backend is reached over
 * plain HTTP, so connecting is at once ready: each waiting ready listener hears it once and is
 * dropped. No profile is pushed over a connection here, so user-info listeners are dropped unheard.
 */
package lib.platform.common.session

import lib.platform.common.event.ReadyEvent

class ConnectionManager {
    interface ReadyListener {
        fun onReady(event: ReadyEvent?)
    }

    interface UserInfoListener {
        fun onUserInfo(info: UserInfo)
    }

    private val readyListeners = mutableListOf<ReadyListener>()
    private val userInfoListeners = mutableListOf<UserInfoListener>()

    @Synchronized
    fun addReadyListener(listener: ReadyListener) {
        readyListeners.add(listener)
    }

    @Synchronized
    fun addUserInfoListener(listener: UserInfoListener) {
        userInfoListeners.add(listener)
    }

    fun connect(force: Boolean) {
        val waiting = synchronized(this) {
            readyListeners.toList().also {
                readyListeners.clear()
                userInfoListeners.clear()
            }
        }
        waiting.forEach { it.onReady(ReadyEvent()) }
    }
}

/** The signed-in user's profile as a connection reports it. */
class UserInfo(val nick: String, val face: String)
