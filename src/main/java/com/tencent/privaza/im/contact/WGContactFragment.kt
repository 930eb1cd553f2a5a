/*
 * Loads what the contact page shows: the platform friend list from cache and server, the game's
 * areas and game friends, and online states for both lists. Network and cache work runs off the
 * main thread, and each step switches to the main thread only to push results into the fragment.
 * Game-side steps share the fragment's selected area, which the area lookup sets before game
 * friends are fetched. Online-state passes copy an item's sub-items, write states onto the shared
 * contact objects, sort the copy, hand it back to the fragment and keep the raw states in
 * ContactUtils.
 */
package com.tencent.privaza.im.contact

import app.log.XlogHelper
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.bean.WGGameUser
import com.tencent.privaza.im.contact.item.ContactItem
import com.tencent.privaza.im.contact.item.GameUserContactItem
import com.tencent.privaza.im.contact.protocol.AreaInfo
import com.tencent.privaza.im.contact.protocol.getGameFriendOnlineStates
import com.tencent.privaza.im.contact.protocol.getUserGameAreas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.service.ServiceManager
import com.tencent.privaza.im.bean.ContactRelationType
import com.tencent.privaza.im.bean.WGUser
import com.tencent.privaza.im.contact.item.IMUserContactItem
import com.tencent.privaza.im.contact.protocol.getAllWGFriendListFromNet as fetchAllWGFriendList
import com.tencent.privaza.im.contact.protocol.getFriendOnlineStates
import com.tencent.privaza.im.contact.protocol.loadContactListFromCache
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import com.tencent.wegame.im.contact.WGContactFragment
import kotlinx.coroutines.suspendCancellableCoroutine

internal class WGContactFragmentTasks {

    /**
     * Connects the list's swipe gesture to a full reload; swiping for more does nothing.
     */
    class RefreshListener(weContactFragment: WGContactFragment) : BidiSwipeRefreshLayout.OnRefreshListener {

        val weContactFragment: WGContactFragment = weContactFragment
        override fun onRefresh() {
            // GlobalScope ties the reload to no lifecycle, so it keeps running if the fragment
            // goes away while it is suspended.
            GlobalScope.launch(Dispatchers.Main) {
                RefreshLoadCoroutine(weContactFragment).run()
            }
        }

        override fun onLoadMore() {
        }
    }

    class RefreshLoadCoroutine(weContactFragment: WGContactFragment) {

        val weContactFragment: WGContactFragment = weContactFragment
        /**
         * Reloads platform friends first, then game friends only if an area is already chosen;
         * until an area lookup has set one, a refresh touches the platform list alone. The view
         * lookup by id may find nothing, hence the safe call.
         */
        suspend fun run() {
            weContactFragment.fetchWGFriends(true)
            var areaInfo = weContactFragment.getAreaInfo()
            if(areaInfo != null)
                weContactFragment.fetchGameFriends(26L,areaInfo,true,false)
            var recyclerView = weContactFragment.findViewById<WGRefreshableRecyclerView>(ImViewIds.contact_recycler_view)
            recyclerView?.showError()
        }

    }
    class LoadFriendListCoroutine(weContactFragment: WGContactFragment,gameId: Long) {

        val gameId: Long = gameId
        val weContactFragment: WGContactFragment = weContactFragment

        /**
         * Finds the game's areas, picks the stored one or else the first, shows them in the game
         * item and then fetches game friends for that area. Any exception, including a null area
         * list, which throws at the size check, is logged and the remaining steps are skipped.
         */
        suspend fun run() {
            try {
                var areaList = getUserGameAreas(gameId)
                var areaId: Int = ContactUtils.getSelectedGameAreaId(gameId)
                if (areaList?.size!! > 0) {
                    // Only an area whose area_id equals the stored id is taken; with no match the
                    // fragment's area info keeps whatever it held before.
                    for (area in areaList!!) {
                        if (area.area_id != null && area.area_id == areaId) {
                            weContactFragment.setAreaInfo(area)
                            break
                        }
                    }
                }
                // The UI update runs before the first-area fallback below, so the selected area
                // passed here can be null when no area matched the stored id; the header's setAreas
                // then shows the first area, the same one the fallback picks.
                withContext(Dispatchers.Main) {
                    UpdateFriendListCoroutine(weContactFragment, areaList).run()
                }
                // Example: stored id 3, areas 1 and 2, and no earlier choice sets area 1 here, so
                // friends of area 1 are fetched.
                if (areaList?.size!! > 0) {
                    if(weContactFragment.getAreaInfo() == null) {
                        weContactFragment.setAreaInfo(areaList?.get(0))
                    }
                    weContactFragment.getAreaInfo()?.let {
                        weContactFragment.fetchGameFriends(gameId, it, false, false)
                    }
                }
            } catch (e: Exception) {
                XlogHelper.error(weContactFragment.tag,"Exception e:"+e)
            }
        }
    }

    /**
     * Pushes the selected area and the area list into the game item; its only caller here runs it
     * on the main thread.
     */
    class UpdateFriendListCoroutine(weContactFragment: WGContactFragment,areaList:List<AreaInfo>?) {

        val areaList: List<AreaInfo>? = areaList
        val weContactFragment: WGContactFragment = weContactFragment
        fun run() {
            var companyItem = weContactFragment.getGameItem()
            companyItem.setSelectedArea(weContactFragment.getAreaInfo())
            companyItem.setAreas(areaList)
        }

    }

    /**
     * Fetches one area's game-friend online states, marks each game-user item, counts those in
     * state 1, sorts, and hands the result to UpdateOnlineStatesCoroutine on the main thread.
     */
    class LoadOnlineStatesCoroutine(weContactFragment: WGContactFragment,gameId: Long,areaId:Int) {

        val gameId: Long = gameId
        val areaId: Int = areaId
        val weContactFragment: WGContactFragment = weContactFragment

        suspend fun run() {
            try {
                var onlineStates = getGameFriendOnlineStates(gameId, areaId)
                // Sorting this copy leaves the game item's own order alone, but the contact
                // objects are shared, so the flags and texts written below show through both.
                var items = weContactFragment.getGameItem()?.getSubItems()?.toMutableList()
                if (items == null || items.isEmpty()) {
                    return
                }
                var loginCharacters = ArrayList<ContactItem<*>>()
                loginCharacters.addAll(items)
                var onLineCount = 0
                for (item in loginCharacters) {
                    if (item !is GameUserContactItem) {
                        continue
                    }
                    item.let {
                        var wgGameUser = item.contact
                        var userId = wgGameUser?.wgGameUserExtrInfo?.user_id
                        if (userId.isNullOrEmpty()) {
                            return@let
                        }
                        var contactKey = ContactUtils.buildContactKey(userId, gameId, areaId)
                        // A null states map throws here and ends in the catch, so nothing is
                        // forwarded.
                        var onlineState = onlineStates!![contactKey]
                        if (onlineState != null) {
                            wgGameUser?.online_state_flag = onlineState
                            // State 0 picks one string resource and any other value the other;
                            // only state 1 adds to the count, so states 0, 1 and 2 give a count of
                            // 1.
                            wgGameUser?.online_state = AppUtils.getString(
                                if (onlineState == 0)
                                    ImStringRes.w_g_contact_fragment
                                else
                                    ImStringRes.user_center_header_cfg
                            )
                            if (onlineState == 1) {
                                onLineCount++
                            }
                        }
                    }
                }
                if (loginCharacters.size > 1) {
                    loginCharacters.sortWith(OnlineStateComparator<Any>())
                }

                withContext(Dispatchers.Main) {
                    UpdateOnlineStatesCoroutine(weContactFragment, onlineStates, gameId, areaId, loginCharacters, onLineCount).run()
                }
            } catch (e: Exception) {
                XlogHelper.error(weContactFragment.tag,"Exception e:"+e)
            }
        }

    }

    /**
     * Keeps the raw state map in ContactUtils.relationStatuses (empty when none came back), sets
     * the game item's count and shows the sorted copy.
     */
    class UpdateOnlineStatesCoroutine(weContactFragment: WGContactFragment,onlineStates:HashMap<String, Int>?,gameId: Long,areaId:Int,loginCharacters:MutableList<ContactItem<*>>,onLineCount:Int) {
        val onlineStates: HashMap<String, Int>? = onlineStates
        val gameId: Long = gameId
        val areaId: Int = areaId
        val loginCharacters: MutableList<ContactItem<*>> = loginCharacters
        val weContactFragment: WGContactFragment = weContactFragment
        val onLineCount: Int = onLineCount
        fun run() {
            XlogHelper.info(weContactFragment.tag,"mLolGameFriend onLineCount:"+onLineCount)
            ContactUtils.relationStatuses = onlineStates ?: hashMapOf()
            weContactFragment.getGameItem().setCount(onLineCount)
            weContactFragment.forwardGameFriendList(gameId, areaId, loginCharacters)
        }

    }

    /**
     * Orders contact items by their game user's online_state_flag, highest first; an item without
     * a WGGameUser counts as 0. Arguments are cast to ContactItem, so anything else throws
     * ClassCastException.
     */
    class OnlineStateComparator<Object : Any> : Comparator<Object> {
        /**
         * Compares its two arguments for order.  Returns a negative integer,
         * zero, or a positive integer as the first argument is less than, equal
         * to, or greater than the second.

         * @return a negative integer, zero, or a positive integer as the
         * *         first argument is less than, equal to, or greater than the
         * *         second.
         */
        override fun compare(o1: Object, o2: Object): Int {
            var gameUser1 = (o1 as ContactItem<*>).contact as? WGGameUser
            var state1 = gameUser1?.online_state_flag ?: 0
            var gameUser2 = (o2 as ContactItem<*>).contact as? WGGameUser
            var state2 = gameUser2?.online_state_flag ?: 0
            // Example: flags 1, 0 and 2 sort to 2, 1, 0; equal flags give 0, and sortWith is
            // stable, so those keep their order.
            return state2.compareTo(state1)

        }

    }

}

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
    // Each path resumes the continuation exactly once: true after a normal end, false after an
    // exception. Cached friends are shown first unless needReloadCache, and the server fetch is
    // skipped when loadOnlyOnceRefresh is true; a null flag counts as false.
    try {
        if (!needReloadCache) {
            var wg_session_key = WGContactHelper.composeContactId(
                ServiceManager.getService(
                    SessionServiceProtocol::class.java
                ).userId,
                ContactType.USER.type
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
            deferred.resume(true)
            return
        }

        val netRet = fetchAllWGFriendList()

        withContext(Dispatchers.Main) {
            // Changed server data replaces the list; otherwise a reload that skipped the cache
            // calls triggerRefresh, but only when friend items are already shown.
            if (netRet.isDataChange && netRet.list != null) {
                forwardFriendList(netRet.list!!, true)
            } else if (needReloadCache && wgItem.hasSubItems()) {
                triggerRefresh()
            }
            // Resumed after the list is forwarded, so the awaiting fetchWGFriends returns only
            // once the page holds the new list.
            deferred.resume(true)
        }
    } catch (e: Exception) {
        XlogHelper.error(TAG, "Exception e:$e")
        deferred.resume(false)
    }
}

/**
 * Applies server online states to platform friends: each IMUserContactItem found in the map gets
 * its flag and text, others are left unchanged, and the sorted copy is forwarded on the main
 * thread. Exceptions are only logged.
 */
internal suspend fun WGContactFragment.loadWGFriendOnlineStates() {
    try {
        val states = getFriendOnlineStates()

        val list = wgItem?.getSubItems()?.toMutableList()
        if (list == null || list.isEmpty()) {
            return
        }
        val itemList = ArrayList<ContactItem<*>>()
        itemList.addAll(list)

        var onLineCount = 0

        for (item in itemList) {
            // This local wgItem shadows the fragment's wgItem inside the loop only; the wgItem
            // used after the loop is the fragment's.
            val wgItem = item as? IMUserContactItem ?: continue
            val wgUser = wgItem.contact
            val uid = wgUser?.userExtrInfo?.user_id

            val state = states[uid] ?: continue

            wgUser?.online_state_flag = state.state
            wgUser?.online_state = state.onlineDes

            // every state other than 4 counts as online
            if (state.state != 4) {
                onLineCount++
            }
        }

        // Uses the private top-level OnlineStateComparator, which puts lower flags first, the
        // reverse of the game-friend ordering.
        if (itemList.size > 1) {
            itemList.sortWith(OnlineStateComparator())
        }

        withContext(Dispatchers.Main) {
            XlogHelper.info(TAG, "mWGFriend onLineCount:$onLineCount")
            ContactUtils.onlineStateInfos = states
            wgItem.setCount(onLineCount)
            forwardFriendList(itemList)
        }
    } catch (e: Exception) {
        XlogHelper.error(TAG, "Exception e:$e")
    }
}

/**
 * Orders platform friend items by online_state_flag ascending; an item whose contact isn't a
 * WGUser counts as 4.
 */
private class OnlineStateComparator : Comparator<ContactItem<*>> {
    override fun compare(o1: ContactItem<*>, o2: ContactItem<*>): Int {
        val t1 = o1.contact as? WGUser
        val lt1 = t1?.online_state_flag ?: 4

        val t2 = o2.contact as? WGUser
        val lt2 = t2?.online_state_flag ?: 4

        // Example: flags 4, 1 and 2 sort to 1, 2, 4, and a non-WGUser item sorts among the 4s.
        return compareValues(lt1, lt2)
    }
}

/**
 * Loads the platform friends into the page: the cached list first unless needReloadCache, then
 * the server's (unless loadOnlyOnceRefresh); gives whether the load went through.
 */
internal class LoadWGContactCoroutine(
    private val fragment: WGContactFragment,
    private val needReloadCache: Boolean,
    private val loadOnlyOnceRefresh: Boolean?
) {
    /**
     * Suspends the caller until loadWGContact resumes with true or false. The load runs in
     * GlobalScope on the default dispatcher, so cancelling the caller doesn't stop it, and a
     * resume after cancellation is ignored.
     */
    suspend fun fetchWGFriends(): Boolean = suspendCancellableCoroutine { deferred ->
        GlobalScope.launch { fragment.loadWGContact(deferred, needReloadCache, loadOnlyOnceRefresh) }
    }
}
