package com.tencent.privaza.im.contact

import app.log.XlogHelper
import app.service.ServiceManager
import com.tencent.privaza.im.bean.ContactRelationType
import com.tencent.privaza.im.bean.WGUser
import com.tencent.privaza.im.contact.item.ContactItem
import com.tencent.privaza.im.contact.item.IMUserContactItem
import com.tencent.privaza.im.contact.protocol.fetchAllWGFriendList
import com.tencent.privaza.im.contact.protocol.getFriendOnlineStates
import com.tencent.privaza.im.contact.protocol.loadContactListFromCache
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * @Desc 平台好友列表
 *
 */

//wg 相关逻辑
private suspend fun WGContactFragment.loadWGContact(
    deferred: CancellableContinuation<Boolean>,
    needReloadCache: Boolean,
    loadOnlyOnceRefresh: Boolean?
) {
    try {
        // The cache is shown first only when no reload is requested.
        if (!needReloadCache) {
            var wg_session_key = WGContactHelper.getSessionKey(
                ServiceManager.getService(
                    SessionServiceProtocol::class.java
                ).guestToken,
                ContactType.USER.getType()
            )

            val list = loadContactListFromCache(
                wg_session_key,
                ContactRelationType.USER_FRIEND
            )

            withContext(Dispatchers.Main) {
                forwardFriendList(list, true)
            }
        }

        if (loadOnlyOnceRefresh == true) {
            return
        }

        val netRet = fetchAllWGFriendList()

        withContext(Dispatchers.Main) {
            // A changed, non-null network list replaces the shown list. Otherwise a cache reload
            // with existing friends only triggers a refresh. The continuation is then resumed with
            // true.
            if (netRet.isDataChange && netRet.list != null) {
                forwardFriendList(netRet.list!!, true)
            } else if (needReloadCache && wgItem.hasSubItems()) {
                triggerRefresh()
            }
            deferred.resume(true)
        }
    } catch (e: Exception) {
        XlogHelper.error(TAG, "Exception e:$e")
        // Any failure, from cache or network, resumes the continuation with false.
        deferred.resume(false)
    }
}

private suspend fun WGContactFragment.loadWGFriendOnlineStates() {
    try {
        val states = getFriendOnlineStates()

        val list = wgItem?.subItems?.toMutableList()
        if (list == null || list.isEmpty()) {
            return
        }
        // The sort works on a copy, but each WGUser is updated in place, so the shared items get
        // the new state.
        val itemList = ArrayList<ContactItem>()
        itemList.addAll(list)

        var onLineCount = 0

        for (item in itemList) {
            val wgItem = item as? IMUserContactItem ?: continue
            val wgUser = wgItem.contact as WGUser?
            val uid = wgUser?.userExtrInfo?.user_id

            // Friends without an entry keep their previous state and are not counted as online.
            val state = states[uid] ?: continue

            wgUser?.online_state_flag = state.state
            wgUser?.online_state = state.onlineDes

            // every state other than 4 counts as online
            if (state.state != 4) {
                onLineCount++
            }
        }

        if (itemList.size > 1) {
            itemList.sortWith(OnlineStateComparator())
        }

        withContext(Dispatchers.Main) {
            XlogHelper.info(TAG, "mWGFriend onLineCount:$onLineCount")
            OnlineStateCache.setOnlineStateInfos(states)
            wgItem.setCount(onLineCount)
            forwardFriendList(itemList)
        }
    } catch (e: Exception) {
        XlogHelper.error(TAG, "Exception e:$e")
    }
}

/**
 * Sorts ascending by online_state_flag, e.g. flags 1 then 4. A non-WGUser or missing flag counts
 * as 4, matching the offline check used in counting.
 */
private class OnlineStateComparator : Comparator<ContactItem> {
    override fun compare(o1: ContactItem, o2: ContactItem): Int {
        val t1 = o1.contact as? WGUser
        val lt1 = t1?.online_state_flag ?: 4

        val t2 = o2.contact as? WGUser
        val lt2 = t2?.online_state_flag ?: 4

        return compareValues(lt1, lt2)
    }
}
