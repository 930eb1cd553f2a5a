/*
 * Immutable event holding a possibly null Program and a changed flag; @Keep stops shrinking from
 * removing or renaming it.
 */
package com.tencent.privaza.livestream.home

import androidx.annotation.Keep
import com.tencent.privaza.livestream.protocol.Program

@Keep
data class MatchProgramUpdateEvent(val program: Program?, val changed: Boolean) {
    override fun toString(): String {
        return "MatchProgramUpdateEvent{program=$program, changed=$changed}"
    }
}
