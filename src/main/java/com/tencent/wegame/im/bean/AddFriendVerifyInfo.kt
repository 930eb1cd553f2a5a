/*
 * Holds one friend-application record, filled from a WGFriendInfo by build and identified by its
 * seq alone.
 */
package com.tencent.wegame.im.bean

import androidx.annotation.Keep
import com.tencent.privaza.im.contact.protocol.WGFriendInfo
import java.util.Objects

/**
 *    desc   : Friend application verification info
 */

@Keep
class AddFriendVerifyInfo {
    var seq: String? = ""
    /**
     * Application message
     */
    var verify_msg: String? = ""
    /**
     * Application status
     */
    var proc_state: Int? = 0
    var apply_time: Long? = 0L
    var update_time: String? = ""
    var isExpired: Boolean = false

    fun build(addFriendInfo: WGFriendInfo): AddFriendVerifyInfo {
        this.seq = addFriendInfo.seq
        this.verify_msg = addFriendInfo.verify_msg
        this.proc_state = addFriendInfo.proc_state
        // apply_time arrives as a string; null or non-numeric text becomes 0, e.g. "abc" gives 0.
        // update_time and isExpired are not touched.
        this.apply_time = addFriendInfo.apply_time?.toLongOrNull() ?: 0
        return this
    }

    /**
     * Records are equal when their seq matches, including both being null; hashCode hashes only
     * seq to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return if (other is AddFriendVerifyInfo) {
            return other.seq == seq
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(seq)
    }
}
