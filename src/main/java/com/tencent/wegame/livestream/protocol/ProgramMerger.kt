package com.tencent.wegame.livestream.protocol

/**
 * Takes one Program and answers with a Boolean.
 */
interface ProgramMerger {
    fun merge(it : Program) : Boolean
}
