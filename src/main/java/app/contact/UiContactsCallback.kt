package app.contact

import com.tencent.wg.im.contact.entity.FenmeDex

/**
 * UI 层联系人列表加载回调接口
 *
 * 由 [FenmeDexCache.loadContactsOnUi] 使用，回调在主线程（UI 线程）中执行。
 *
 * @see ContactsCallback 联系人加载回调
 */
interface UiContactsCallback {

    /**
     * 联系人列表加载完成回调（UI 线程）
     *
     * @param contacts 联系人 ID -> FenmeDex 的映射
     */
    fun onContactsLoaded(contacts: Map<String, FenmeDex>)
}
