package app.contact

import com.tencent.wg.im.contact.entity.FenmeDex

/**
 * 联系人缓存接口
 *
 * 提供超级联系人（FenmeDex）的读写、关系状态管理以及同步/异步加载功能。
 *
 * @see im.contact.cache.impl.ContactCacheImpl 实现类
 * @see com.tencent.wg.im.contact.entity.FenmeDex 联系人实体
 */
interface FenmeDexCache {

    /**
     * 获取联系人关系状态
     *
     * @param ownerId 所有者 ID
     * @param superId 超级联系人 ID
     * @param borderTab 关系类型
     * @return 关系状态值
     */
    fun getContactState(ownerId: String, superId: String, borderTab: Int): Int

    /**
     * 根据联系人 ID 获取联系人信息
     *
     * @param superId 超级联系人 ID
     * @return 超级联系人实体，未找到时返回 null
     */
    fun getContact(superId: String): FenmeDex?

    /**
     * 搜索符合条件的联系人列表
     *
     * @param ownerId 所有者 ID
     * @param borderTab 关系类型
     * @param relation 关系状态
     * @param name 搜索关键词，默认为空字符串
     * @return 符合条件的联系人列表
     */
    fun searchContacts(ownerId: String, borderTab: Int, relation: Int, name: String = ""): List<FenmeDex?>?

    /** The owner's contacts of that relation type whose relation has these flags set (searchContacts with no name). */
    fun getContactList(ownerId: String, borderTab: Int, relation: Int): List<FenmeDex> =
        searchContacts(ownerId, borderTab, relation, "")?.filterNotNull() ?: emptyList()

    /** 清空联系人缓存 */
    fun clear()

    /**
     * 添加单个联系人到缓存
     *
     * @param fenmeDex 超级联系人实体
     */
    fun saveContact(fenmeDex: FenmeDex)

    /**
     * 删除联系人
     *
     * @param ownerId 所有者 ID
     * @param borderTab 关系类型
     * @param relation 关系状态
     */
    fun deleteContacts(ownerId: String, borderTab: Int, relation: Int)

    /**
     * 更新联系人基本信息
     *
     * @param fenmeDexId 超级联系人 ID
     * @param updateFlagField 更新标记字段
     * @param showName 联系人显示名称
     * @param logoUrl 联系人头像 URL
     */
    fun updateContactInfo(fenmeDexId: String, updateFlagField: Int, showName: String, logoUrl: String)

    /**
     * 更新联系人关系状态
     *
     * @param ownerId 所有者 ID
     * @param superId 超级联系人 ID
     * @param borderTab 关系类型
     * @param relation 关系状态值
     */
    fun updateContactRelation(ownerId: String, superId: String, borderTab: Int, relation: Int)

    /**
     * 批量保存联系人到缓存
     *
     * @param superContacts 超级联系人列表
     */
    fun saveContacts(superContacts: List<FenmeDex>)

    /**
     * 异步加载联系人列表
     *
     * 在后台线程加载联系人，结果通过回调返回。
     *
     * @param fenmeDexIds 超级联系人 ID 列表
     * @param callback 加载完成回调
     */
    fun loadContacts(fenmeDexIds: List<String>, callback: ContactsCallback)

    /**
     * 异步加载联系人列表并在主线程回调
     *
     * 在后台线程加载联系人，结果在主线程通过回调返回。
     *
     * @param fenmeDexIds 超级联系人 ID 列表
     * @param callback 加载完成回调
     */
    fun loadContactsOnUi(fenmeDexIds: List<String>, callback: UiContactsCallback)

    /**
     * 同步查找联系人
     *
     * @param fenmeDexId 超级联系人 ID
     * @return 超级联系人实体，未找到时返回 null
     */
    fun findContact(fenmeDexId: String): FenmeDex?

    /**
     * 获取联系人映射表
     *
     * @param fenmeDexIds 超级联系人 ID 列表
     * @return 联系人 ID 到超级联系人实体的映射表
     */
    fun getContactMap(fenmeDexIds: List<String>): Map<String, FenmeDex>

    /**
     * 更新联系人信息
     *
     * @param contact 需要更新的联系人实体
     */
    fun updateContact(contact: FenmeDex)

    /**
     * 异步更新联系人基本信息
     *
     * @param fenmeDexId 超级联系人 ID
     * @param updateFlagField 更新标记字段
     * @param showName 联系人显示名称
     * @param logoUrl 联系人头像 URL
     */
    fun updateContactInfoAsync(fenmeDexId: String, updateFlagField: Int, showName: String, logoUrl: String)

    /**
     * 设置联系人关系状态
     *
     * @param ownerId 所有者 ID
     * @param superId 超级联系人 ID
     * @param borderTab 关系类型
     * @param relation 关系状态值
     */
    fun setContactRelation(ownerId: String, superId: String, borderTab: Int, relation: Int)

    /**
     * 异步保存单个联系人到缓存
     *
     * @param fenmeDex 超级联系人实体
     */
    fun saveContactAsync(fenmeDex: FenmeDex)

    /**
     * 移除联系人
     *
     * @param fenmeDex 需要移除的超级联系人实体
     */
    fun removeContact(fenmeDex: FenmeDex)
}
