/*
 * Message carrying a changed list of programs, with equality and hashing based on that list.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import com.tencent.privaza.livestream.equalsRecordingMismatches
import java.util.Objects
import com.tencent.privaza.livestream.protocol.Program

@Keep
class MatchChangeInfoMsg {
    var programList = emptyList<Program>()

    /**
     * Returns true at once for the same instance; for another MatchChangeInfoMsg it defers to
     * equalsRecordingMismatches, passing the other list first; any other type is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true;
        }
        return if (other is MatchChangeInfoMsg) {
            equalsRecordingMismatches(other.programList, programList)
        } else {
            false
        }
    }

    /**
     * Hashes the list's elements through a spread array, so an empty list hashes to 1.
     */
    override fun hashCode(): Int {
        return Objects.hash(*programList.toTypedArray())
    }

    override fun toString(): String {
        return "MatchChangeInfoMsg{" +
                "programList=" + programList +
                '}'
    }

}
