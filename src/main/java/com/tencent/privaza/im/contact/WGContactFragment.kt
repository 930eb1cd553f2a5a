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

internal class WGContactFragment {

    class RefreshListener(weContactFragment: WGContactFragment) : BidiSwipeRefreshLayout.OnRefreshListener {

        val weContactFragment: WGContactFragment = weContactFragment
        override fun onRefresh() {
            // GlobalScope is not tied to the fragment, so the refresh keeps running after the view
            // is gone.
            GlobalScope.launch(Dispatchers.Main) {
                RefreshLoadCoroutine(weContactFragment).run()
            }
        }

        override fun onLoadMore() {
        }
    }

    class RefreshLoadCoroutine(weContactFragment: WGContactFragment) {

        val weContactFragment: WGContactFragment = weContactFragment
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

        suspend fun run() {
            try {
                var areaList = getUserGameAreas(gameId)
                var areaId: Int = ContactUtils.getSelectedGameAreaId(gameId)
                // A null area list throws here; the catch logs it and nothing further runs.
                if (areaList?.size!! > 0) {
                    for (area in areaList!!) {
                        // The first area matching the stored id wins.
                        if (area.area_id != null && area.area_id == areaId) {
                            weContactFragment.setAreaInfo(area)
                            break
                        }
                    }
                }
                // The UI update runs before the first-area fallback below, so the selected area
                // shown here can be null when no area matched the stored id.
                withContext(Dispatchers.Main) {
                    UpdateFriendListCoroutine(weContactFragment, areaList).run()
                }
                // With no stored match, the first area becomes the default before friends are
                // fetched.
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

    class UpdateFriendListCoroutine(weContactFragment: WGContactFragment,areaList:List<AreaInfo>?) {

        val areaList: List<AreaInfo>? = areaList
        val weContactFragment: WGContactFragment = weContactFragment
        fun run() {
            var companyItem = weContactFragment.getGameItem()
            companyItem.setSelectedArea(weContactFragment.getAreaInfo())
            companyItem.setAreas(areaList)
        }

    }

    class LoadOnlineStatesCoroutine(weContactFragment: WGContactFragment,gameId: Long,areaId:Int) {

        val gameId: Long = gameId
        val areaId: Int = areaId
        val weContactFragment: WGContactFragment = weContactFragment

        suspend fun run() {
            try {
                var onlineStates = getGameFriendOnlineStates(gameId, areaId)
                // This works on a copy, so the sorted order reaches the UI only through
                // forwardGameFriendList, not through the game item's own sub-items.
                var items = weContactFragment.getGameItem()?.subItems?.toMutableList()
                if (items == null || items.isEmpty()) {
                    return
                }
                var loginCharacters = ArrayList<ContactItem>()
                loginCharacters.addAll(items)
                var onLineCount = 0
                for (item in loginCharacters) {
                    if (item !is GameUserContactItem) {
                        continue
                    }
                    item.let {
                        var wgGameUser = item.contact as WGGameUser?
                        var userId = wgGameUser?.wgGameUserExtrInfo?.user_id
                        // Users without an id are skipped: their state is unchanged and they never
                        // add to the online count.
                        if (userId.isNullOrEmpty()) {
                            return@let
                        }
                        var contactKey = ContactUtils.buildContactKey(userId, gameId, areaId)
                        // A null state map throws here and is caught below, so no state is applied
                        // and no UI update runs. Users whose key is absent keep their earlier
                        // state and are not counted.
                        var onlineState = onlineStates!![contactKey]
                        if (onlineState != null) {
                            wgGameUser?.online_state_flag = onlineState
                            wgGameUser?.online_state = AppUtils.getString(
                                if (onlineState == 0)
                                    ImStringRes.w_g_contact_fragment
                                else
                                    ImStringRes.user_center_header_cfg
                            )
                            // Only flag 1 is counted as online, though every nonzero flag gets the
                            // same label text.
                            if (onlineState == 1) {
                                onLineCount++
                            }
                        }
                    }
                }
                if (loginCharacters.size > 1) {
                    loginCharacters.sortWith(OnlineStateComparator<Any>())
                }

                // The count and list are pushed to the game item on the main thread after the sort
                // has finished.
                withContext(Dispatchers.Main) {
                    UpdateOnlineStatesCoroutine(weContactFragment, onlineStates, gameId, areaId, loginCharacters, onLineCount).run()
                }
            } catch (e: Exception) {
                XlogHelper.error(weContactFragment.tag,"Exception e:"+e)
            }
        }

    }

    class UpdateOnlineStatesCoroutine(weContactFragment: WGContactFragment,onlineStates:HashMap<String, Int>?,gameId: Long,areaId:Int,loginCharacters:MutableList<ContactItem>,onLineCount:Int) {
        val onlineStates: HashMap<String, Int>? = onlineStates
        val gameId: Long = gameId
        val areaId: Int = areaId
        val loginCharacters: MutableList<ContactItem> = loginCharacters
        val weContactFragment: WGContactFragment = weContactFragment
        val onLineCount: Int = onLineCount
        fun run() {
            XlogHelper.info(weContactFragment.tag,"mLolGameFriend onLineCount:"+onLineCount)
            ContactUtils.setOnlineStateInfos(onlineStates)
            weContactFragment.getGameItem().setCount(onLineCount)
            weContactFragment.forwardGameFriendList(gameId, areaId, loginCharacters)
        }

    }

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
            // Both arguments must be ContactItem or the cast throws; a contact that is not a
            // WGGameUser ranks as flag 0.
            var gameUser1 = (o1 as ContactItem).contact as? WGGameUser
            var state1 = gameUser1?.online_state_flag ?: 0
            var gameUser2 = (o2 as ContactItem).contact as? WGGameUser
            var state2 = gameUser2?.online_state_flag ?: 0
            // Reversed order puts higher flags first, with a missing user or flag counted as 0;
            // flags 1, 0, 1 sort to 1, 1, 0. The list sort is stable, so equal flags keep their
            // previous order.
            return state2.compareTo(state1)

        }

    }

}
