/*
 * Loads one game's friend list into a contact fragment and reports the outcome through a waiting
 * continuation. run may show a non-cancelable loading dialog, forwards the cached list unless
 * refreshing, then fetches from the network; the continuation gets true after the network step and
 * false on any exception, and the dialog is dismissed either way.
 */
package com.tencent.privaza.im.contact

import app.log.XlogHelper
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.privaza.im.bean.ContactRelationType
import com.tencent.privaza.im.contact.protocol.AreaInfo
import com.tencent.privaza.im.contact.protocol.getAllWGGameFriendListFromNet as fetchAllWGGameFriendList
import com.tencent.wegame.im.contact.WGContactFragment
import com.tencent.privaza.im.contact.protocol.loadContactListFromCache
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class FriendListLoadCoroutine(private val continuation: CancellableContinuation<Boolean>,
                                       private val fragment: WGContactFragment,
                                       private val areaInfo: AreaInfo?,
                                       private val showLoading: Boolean?,
                                       private val refresh: Boolean,
                                       private val gameId: Long) {

    suspend fun run() {
        var dialog: LoadingDialog? = null
        try {
            // A missing areaInfo falls back to area 0 here, but the network call below still needs
            // it and throws, so the caller gets false.
            val area = areaInfo?.area_id ?: 0
            if (showLoading == true) {
                dialog = LoadingDialog(fragment.context)
                dialog.setCancelable(false)
                dialog.show()
            }

            // Without a refresh, show the cached friend list before the server answers
            if (!refresh) {
                val cacheFriendList = loadContactListFromCache(
                        WGContactHelper.composeContactIdWithTime(
                                areaInfo?.game_user_id ?: "",
                                ContactType.GAME_USER.type, gameId, area),
                        ContactRelationType.GAME_FRIEND)
                fragment.forwardGameFriendList(gameId, area, cacheFriendList, true)
            }
            val friendList = fetchAllWGGameFriendList(gameId, areaInfo!!)
            // The network list replaces the cached one only when the server flags a change and
            // actually sends a list.
            if (friendList.isDataChange && friendList?.list != null) {
                fragment.forwardGameFriendList(gameId, area, friendList.list!!, true)
            } else if (refresh && fragment.getGameItem().hasSubItems()) {
                fragment.triggerGameRefresh(gameId, area)
            }
            continuation.resume(true)
        } catch (e: Exception) {
            continuation.resume(false)
            XlogHelper.error(fragment.logTag, "Exception e:$e")
        } finally {
            // Runs after either resume, so the dialog closes on success and failure alike.
            dialog?.dismiss()
        }
    }
}
