package app.contact

import com.tencent.wg.im.contact.entity.FenmeDex

/**
 * 联系人批量加载回调接口
 *
 * 由 [FenmeDexCache.loadContacts] 使用，接收加载到的联系人。
 *
 * @see com.tencent.wg.im.contact.entity.FenmeDex 联系人实体
 */
interface ContactsCallback {

    /**
     * 联系人列表加载完成回调
     *
     * @param contacts 联系人 ID -> FenmeDex 的映射
     */
    fun onContactsLoaded(contacts: Map<String, FenmeDex>)
}
