/*
 * Receives the peer's status lookup and, if the fragment is still alive and the result holds an
 * entry for this user id, shows that entry's head picture, name and status code in the nav bar.
 * The code and msg arguments are not consulted; a null result or missing entry leaves the nav bar
 * unchanged.
 */
package com.tencent.wegame.im.chatroom

import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.im.protocol.UserStatusRecord

internal class UserStatusCallback(private val userId: Long, private val host: IM1V1Fragment) :
    DataLoader.Callback2<Map<Long, UserStatusRecord>> {
    override fun onResult(code: Int, msg: String?, result: Map<Long, UserStatusRecord>?) {
        if (host.alreadyDestroyed()) {
            return
        }
        val userStatusRecord: UserStatusRecord? = result?.get(userId)
        if (userStatusRecord != null) {
            host.navBarView!!.setPeerInfo(
                userStatusRecord.headPicUrl,
                userStatusRecord.name,
                userStatusRecord.statusCode,
                false
            )
        }
    }

}
