package com.tencent.privaza.im.contact

import com.tencent.privaza.im.chatutil.BitFlags

class ContactRelationParams : BitFlags(){

    companion object {

        /**
         * Distinct single bits, 1 and 2, so both together give 3.
         */
        val firstState = 1
        val secondState = 1 shl 1

    }

}
