/*
 * open builds one user's stores, and later calls read them. Message daos are made on first use per
 * conversation and kept in a concurrent map until the next open or a table drop.
 */
package app.database

import android.content.Context
import app.db.DbManager
import com.tencent.component.db.util.TableUtils
import com.tencent.wg.im.contact.entity.FenmeDex
import com.tencent.wg.im.contact.entity.FenmeDexRelation
import com.tencent.wg.im.message.entity.SuperMessage
import db.entity.TableInfo
import im.conversation.cache.ConversationCache
import java.util.concurrent.ConcurrentHashMap

/**
 * The IM layer's database: one per signed-in user, holding the conversations, the contacts, the
 * relations between users and contacts, and one message table per conversation. Until [open] is
 * called every store is null, and the layers above skip their writes.
 */
object DatabaseManager {
    private var database: LmdbEntityManager? = null
    private var databaseName: String = ""
    private var contactStore: ContactDao? = null
    private var relationStore: ContactRelationDao? = null
    private val messageDaos = ConcurrentHashMap<String, MessageDao>()

    var conversationStore: ConversationCache? = null
        private set

    @Synchronized
    fun open(context: Context, userId: String) {
        // Daos bound to the previous user's database are dropped first, so they are not reused.
        messageDaos.clear()
        database = LmdbEntityManager.getInstance(context, userId, "", "")
        // An empty id becomes user_default, and deleteMessageTable looks up DbManager by this
        // name.
        databaseName = userId.ifEmpty { "user_default" }
        conversationStore = ConversationCache()
        contactStore = ContactDao(database!!.getDao(FenmeDex::class.java, null))
        relationStore = ContactRelationDao(database!!.getDao(FenmeDexRelation::class.java, null))
    }

    fun getDatabase(): LmdbEntityManager? = database

    fun getContactStore(): ContactDao? = contactStore

    fun getMessageStore(): ContactRelationDao? = relationStore

    fun getMessageDao(conversationId: String): MessageDao? = createMessageDao(conversationId)

    fun createMessageDao(conversationId: String): MessageDao? {
        // Before open there is no database, so null is returned and nothing is cached.
        val db = database ?: return null
        // getOrPut on a ConcurrentMap keeps the first value stored, so racing callers get one dao.
        return messageDaos.getOrPut(conversationId) {
            MessageDao(db.getDao(SuperMessage::class.java, conversationId))
        }
    }

    fun deleteMessageTable(conversationId: String) {
        if (database == null) return
        // Removing the cached dao first makes a later call for this id build a new one.
        messageDaos.remove(conversationId)
        val table = TableUtils.getTableName(SuperMessage::class.java, conversationId)
        TableInfo.removeByTableName(table)
        // With no DbManager or database under that name, the ?. calls skip the DROP without error.
        DbManager.getInstance(databaseName)?.database?.execSQL("DROP TABLE IF EXISTS $table")
    }
}
