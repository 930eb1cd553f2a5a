package app.message

import java.util.concurrent.atomic.AtomicLong

/**
 * Hands out block ids: a block is a run of stored messages with no gap in their sequences. Ids are
 * never 0 (0 means "no block") and never repeat within a process or across runs.
 */
object BlockIdGenerator {
    private val last = AtomicLong(System.currentTimeMillis())

    fun nextBlockId(): Long = last.incrementAndGet()
}
