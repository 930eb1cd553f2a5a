package im.contact.cache.impl

import com.tencent.wg.im.contact.entity.FenmeDex
import app.concurrent.BackgroundRunner
import im.concurrent.DispatcherProviderConfig
import app.contact.ContactsCallback
import app.contact.FenmeDexCache
import app.contact.UiContactsCallback
import fenmedex.cache.FenmeDexCache as ContactStore

/**
 * 联系人缓存实现
 *
 * 将 [FenmeDexCache] 的各项操作转交给 [ContactStore]。
 *
 * 异步方法（`saveContactAsync`、`updateContactInfoAsync`、`loadContacts`、`loadContactsOnUi`）
 * 在后台执行器中执行；`loadContactsOnUi` 取得数据后通过 [BackgroundRunner.runOnMainThread]
 * 将结果回传到 UI 线程。
 *
 * @see app.contact.FenmeDexCache
 */
class ContactCacheImpl : FenmeDexCache {

    /**
     * 更新联系人基本信息。
     *
     * @param contactId 联系人 ID
     * @param updateFlagField 需要更新的字段标识
     * @param showName 显示名称
     * @param avatarUrl 头像 URL
     */
    override fun updateContactInfo(contactId: String, updateFlagField: Int, showName: String, avatarUrl: String) {
        ContactStore.instance.updateContactInfo(contactId, updateFlagField, showName, avatarUrl)
    }

    /**
     * 设置联系人关系状态。
     *
     * @param ownerid 所有者 ID
     * @param fenmeDexId 超级联系人 ID
     * @param relationType 关系类型
     * @param relation 关系状态
     */
    override fun setContactRelation(ownerid: String, fenmeDexId: String, relationType: Int, relation: Int) {
        // This uses setRelationStatus, while updateContactRelation uses upsertRelation. The two
        // methods reach different store calls.
        ContactStore.instance.setRelationStatus(ownerid, fenmeDexId, relationType, relation)
    }

    /**
     * 异步保存单个联系人。
     *
     * 在后台执行器中调用 [saveContact]。
     *
     * @param contact 要保存的超级联系人实体
     */
    override fun saveContactAsync(contact: FenmeDex) {
        // The write runs later on dbDispatcher, so this returns before the contact is stored. It
        // goes through saveContact, so an override of saveContact applies here too.
        DispatcherProviderConfig.getInstance().dbDispatcher.execute {
            saveContact(contact)
        }
    }

    /**
     * 移除联系人。
     *
     * @param contact 要移除的超级联系人实体
     */
    override fun removeContact(contact: FenmeDex) {
        ContactStore.instance.insertContact(contact)
    }

    /**
     * 异步加载联系人列表。
     *
     * 在后台执行器中交由 [ContactStore] 加载，结果通过回调返回。
     *
     * @param fenmeDexIds 联系人 ID 列表
     * @param callback 加载完成回调，接收联系人映射表
     */
    override fun loadContacts(fenmeDexIds: List<String>, callback: ContactsCallback) {
        // fetchContacts is handed the callback directly, so the callback is not posted to the main
        // thread. Use loadContactsOnUi when the result must reach UI code.
        DispatcherProviderConfig.getInstance().dbDispatcher.execute {
            ContactStore.instance.fetchContacts(fenmeDexIds, callback)
        }
    }

    /**
     * 异步更新联系人基本信息。
     *
     * @param contactId 联系人 ID
     * @param updateFlagField 需要更新的字段标识
     * @param showName 显示名称
     * @param avatarUrl 头像 URL
     */
    override fun updateContactInfoAsync(contactId: String, updateFlagField: Int, showName: String, avatarUrl: String) {
        // This delegates to updateContactInfo on dbDispatcher, so the store call matches the
        // synchronous version. The caller cannot tell when the write is done.
        DispatcherProviderConfig.getInstance().dbDispatcher.execute {
            updateContactInfo(contactId, updateFlagField, showName, avatarUrl)
        }
    }

    /**
     * 按条件搜索联系人。
     *
     * @param ownerid 所有者 ID
     * @param relationType 关系类型
     * @param relation 关系状态值
     * @param searchKey 搜索关键词
     * @return 符合条件的联系人列表
     */
    override fun searchContacts(ownerid: String, relationType: Int, relation: Int, searchKey: String): List<FenmeDex?>? {
        return ContactStore.instance.fetchRelatedContacts(ownerid, relationType, relation, searchKey)
    }

    /**
     * 查找指定联系人。
     *
     * @param fenmeDexId 联系人 ID
     * @return 超级联系人实体，不存在时返回 null
     */
    override fun findContact(fenmeDexId: String): FenmeDex? {
        // findContact asks ContactStore.getContact, while getContact in this class asks
        // getCachedContact. They are separate lookups.
        return ContactStore.instance.getContact(fenmeDexId)
    }

    /**
     * 删除联系人。
     *
     * @param ownerid 所有者 ID
     * @param relationType 关系类型
     * @param relation 关系状态值
     */
    override fun deleteContacts(ownerid: String, relationType: Int, relation: Int) {
        ContactStore.instance.setOwnerStatus(ownerid, relationType, relation)
    }

    /**
     * 更新完整联系人信息。
     *
     * @param contact 超级联系人实体
     */
    override fun updateContact(contact: FenmeDex) {
        ContactStore.instance.updateContact(contact)
    }

    /**
     * 更新联系人关系。
     *
     * @param ownerid 所有者 ID
     * @param fenmeDexId 超级联系人 ID
     * @param relationType 关系类型
     * @param relation 关系状态值
     */
    override fun updateContactRelation(ownerid: String, fenmeDexId: String, relationType: Int, relation: Int) {
        ContactStore.instance.upsertRelation(ownerid, fenmeDexId, relationType, relation)
    }

    /**
     * 获取联系人映射表。
     *
     * @param fenmeDexIds 联系人 ID 列表
     * @return 联系人 ID 到联系人实体的映射表
     */
    override fun getContactMap(fenmeDexIds: List<String>): Map<String, FenmeDex> {
        // This runs synchronously on the caller's thread, unlike loadContacts.
        return ContactStore.instance.getCachedContacts(fenmeDexIds).filterValues { it != null }.mapValues { it.value!! }
    }

    /**
     * 获取联系人关系状态。
     *
     * @param ownerid 所有者 ID
     * @param fenmeDexId 超级联系人 ID
     * @param relationType 关系类型
     * @return 关系状态值
     */
    override fun getContactState(ownerid: String, fenmeDexId: String, relationType: Int): Int {
        return ContactStore.instance.getRelationStatus(ownerid, fenmeDexId, relationType)
    }

    /** 清空全部缓存。 */
    override fun clear() {
        ContactStore.instance.clearCache()
    }

    /**
     * 保存单个联系人。
     *
     * @param contact 要保存的超级联系人实体
     */
    override fun saveContact(contact: FenmeDex) {
        ContactStore.instance.addContact(contact)
    }

    /**
     * 获取指定 ID 的联系人。
     *
     * @param fenmeDexId 联系人 ID
     * @return 超级联系人实体，不存在时返回 null
     */
    override fun getContact(fenmeDexId: String): FenmeDex? {
        return ContactStore.instance.getCachedContact(fenmeDexId)
    }

    /**
     * 异步加载联系人列表到 UI 线程。
     *
     * 在后台执行器中获取联系人数据，通过 [BackgroundRunner.runOnMainThread]
     * 将结果回调到 UI 线程。
     *
     * @param ids 联系人 ID 列表
     * @param callback UI 线程加载完成回调
     */
    override fun loadContactsOnUi(ids: List<String>, callback: UiContactsCallback) {
        DispatcherProviderConfig.getInstance().dbDispatcher.execute {
            // The query runs on dbDispatcher so that it stays off the main thread. Only the
            // finished map is passed across.
            val contacts = ContactStore.instance.loadContacts(ids).mapValues { it.value!! }
            // The callback runs on the main thread after the query has finished. It receives the
            // map captured from this query.
            BackgroundRunner.runOnMainThread { callback.onContactsLoaded(contacts) }
        }
    }

    /**
     * 批量保存联系人列表。
     *
     * @param contacts 联系人列表
     */
    override fun saveContacts(contacts: List<FenmeDex>) {
        // Each contact is saved with its own saveContact call on the caller's thread, and there is
        // no batch write. If one call fails partway, the contacts before it stay saved. An empty
        // list does nothing.
        for (fenmeDex in contacts) {
            saveContact(fenmeDex)
        }
    }
}
