/*
 * Declares one merge check on a nullable Program that returns a Boolean.
 */
package com.tencent.wegame.livestream.protocol

import com.tencent.privaza.livestream.protocol.Program

interface ProgramMerger {
    fun merge(it : Program?) : Boolean
}
