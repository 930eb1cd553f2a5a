package app.database

import app.db.DbSchema
import com.tencent.wg.im.message.entity.SuperMessage
import db.query.SelectBuilder

/**
 * One conversation's message table. Messages are ordered by sequence; a block is a run of stored
 * messages with no gap, named by its block id.
 */
class MessageDao(private val dao: DbSchema<SuperMessage>) {

    val maxSequence: Long
        get() = first(SelectBuilder.create().orderBy("sequence", true))?.sequence ?: 0L

    fun getMessageBySequence(sequence: Long): SuperMessage? =
        first(SelectBuilder.create().where("sequence", "=", sequence))

    fun saveMessage(message: SuperMessage) {
        val stored = if (message.id == 0L && message.sequence != 0L) getMessageBySequence(message.sequence) else null
        if (stored != null) message.id = stored.id
        dao.save(message)
    }

    fun updateMessage(message: SuperMessage) = saveMessage(message)

    /** The newest [pageSize] messages, oldest first. */
    fun getLatestMessages(pageSize: Int): List<SuperMessage> =
        dao.query(SelectBuilder.create().orderBy("sequence", true).setLimit(pageSize)).reversed()

    /** Up to [pageSize] messages of the block just before [sequence], oldest first. */
    fun getMessagesBefore(sequence: Long, pageSize: Int, blockId: Long): List<SuperMessage> =
        dao.query(SelectBuilder.create().where("sequence", "<", sequence).andWhere("blockId", "=", blockId)
            .orderBy("sequence", true).setLimit(pageSize)).reversed()

    /** Up to [pageSize] messages of the block just after [sequence], oldest first. */
    fun getMessagesAfter(sequence: Long, pageSize: Int, blockId: Long): List<SuperMessage> =
        dao.query(SelectBuilder.create().where("sequence", ">", sequence).andWhere("blockId", "=", blockId)
            .orderBy("sequence", false).setLimit(pageSize))

    /** The block's lowest sequence: where the block starts. */
    fun getLatestMessageByBlockId(blockId: Long): SuperMessage? =
        first(SelectBuilder.create().where("blockId", "=", blockId).orderBy("sequence", false))

    /** The block's highest sequence: where the block ends. */
    fun getEarliestMessageByBlockId(blockId: Long): SuperMessage? =
        first(SelectBuilder.create().where("blockId", "=", blockId).orderBy("sequence", true))

    /** Joins the block [oldBlockId] into [newBlockId]. */
    fun updateBlockId(oldBlockId: Long, newBlockId: Long) {
        val moved = dao.query(SelectBuilder.create().where("blockId", "=", oldBlockId))
        moved.forEach { it.blockId = newBlockId }
        dao.saveAll(moved)
    }

    private fun first(select: SelectBuilder): SuperMessage? = dao.query(select.setLimit(1)).firstOrNull()
}
