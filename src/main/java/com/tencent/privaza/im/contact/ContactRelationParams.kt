package com.tencent.privaza.im.contact

import com.tencent.privaza.im.chatutil.BitFlags

class ContactRelationParams : BitFlags(){

    companion object {

        /**
         * Distinct single bits, 1 and 2, so both together give 3.
         */
        val firstState = 1
        val secondState = 1 shl 1

        // The friend mark (a synced, accepted or bound friend) and the new-friend mark, by the names the callers use.
        fun defaultFlag() = firstState
        fun defaultState() = firstState
        fun friendFlag() = firstState
        val AddFriendFlag = firstState
        val bindFlag = firstState
        val Flag_NewFriend = secondState

    }

}
