package im.conversation.cache

import android.content.ContentValues
import com.tencent.wg.im.conversation.entity.SuperConversation
import app.db.DbSchema
import db.query.SelectBuilder
import db.query.WhereClause
import app.database.DatabaseManager

/**
 * 会话数据访问类
 *
 * 通过 [DbSchema] 封装对 SuperConversation 表的增删改查操作。
 * 全局数据库未初始化时，所有操作均不执行，查询返回 null。
 */
class ConversationCache {

    /** 会话数据库操作的 DAO 实例，数据库未初始化时为 null */
    private var dao: DbSchema<SuperConversation>? = null

    /**
     * The DAO is resolved once, at construction. If the database is set up later, this instance
     * never gets a DAO, so every write is skipped and every query returns null.
     */
    init {
        // 检查全局数据库是否已初始化，避免空指针
        if (DatabaseManager.getDatabase() != null) {
            // 获取全局数据库实例
            val wrap = DatabaseManager.getDatabase()
            // 通过数据库实例获取 SuperConversation 的 DAO 操作实例
            dao = wrap?.getDao(SuperConversation::class.java, null)
        }
    }

    /**
     * 获取全部会话列表
     *
     * @return 完整的会话列表
     */
    fun getConversations(): List<SuperConversation>? {
        // A null result means there is no database, which is not the same as an empty table.
        return if (dao != null) dao!!.findAll() else null
    }

    /**
     * 根据会话 ID 查询单个会话信息
     *
     * @param id 会话 ID
     * @return 会话实体，不存在时返回 null
     */
    fun getConversation(id: String): SuperConversation? {
        return if (dao != null) dao!!.findById(id) else null
    }

    /**
     * 保存单个会话到数据库
     *
     * @param conversation 需要保存的会话实体
     */
    fun saveConversation(conversation: SuperConversation) {
        if (dao != null) {
            dao!!.save(conversation)
        }
    }

    /**
     * 从数据库中删除指定会话
     *
     * @param conversation 需要删除的会话实体
     */
    fun deleteConversation(conversation: SuperConversation) {
        if (dao != null) {
            dao!!.delete(conversation)
        }
    }

    /**
     * 查询不在指定 ID 列表中的会话
     *
     * @param ids 需要排除的会话 ID 列表
     * @return 指定集合之外的所有会话
     */
    fun getConversationsNotIn(ids: List<String>): List<SuperConversation>? {
        // 构建 SelectBuilder 并附加 WHERE NOT IN 条件
        val select = SelectBuilder.create()
        // The exclusion list goes to the builder as given. The builder is created even when no DAO
        // exists.
        select.where("_id", "NOT IN", ids)
        return if (dao != null) dao!!.query(select) else null
    }

    /**
     * 更新指定会话的未读消息数
     *
     * 仅更新 unReadNum 字段，不影响其他字段。
     *
     * @param id        需要更新未读数的会话 ID
     * @param unreadNum 新的未读消息数
     */
    fun updateUnreadNum(id: String, unreadNum: Int) {
        if (dao != null) {
            // 创建 ContentValues 并设置 unReadNum 字段
            val values = ContentValues()
            // Only the unReadNum column is written, so the key must match the column name. All
            // other columns keep their values.
            values.put("unReadNum", unreadNum)
            // 构建 WHERE 条件 _id = ?
            val where = WhereClause.build("_id", "=", id)
            // 执行 UPDATE 操作
            dao!!.update(values, where)
        }
    }

    /**
     * 批量保存会话列表到数据库
     *
     * @param conversationList 需要保存的会话列表
     */
    fun saveConversations(conversationList: List<SuperConversation>) {
        if (dao != null) {
            // The whole list is handed to the DAO in a single saveAll call.
            dao!!.saveAll(conversationList)
        }
    }

    /**
     * 根据会话 ID 删除会话记录
     *
     * @param id 需要删除的会话 ID
     */
    fun deleteConversationById(id: String) {
        if (dao != null) {
            dao!!.deleteById(id)
        }
    }
}
