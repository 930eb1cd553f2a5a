/*
 * Builds the list of incoming friend requests for the current user, first from the local contact
 * cache and then merged with paged network results. load() scans cached new-friend contacts for
 * the newest apply and update times, which become the lower bounds for the two network loaders.
 * loadAllAddFriendListFromNet pages through new requests and writes them into the contact cache,
 * while loadAllAddFriendStateListFromNet pages through state changes for contacts already cached.
 * expandContacts turns each contact into one row per verify request, newest first, and the
 * callback can fire twice: once with cached rows, once with the merged result.
 */
package com.tencent.privaza.im.contact

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.im.R
import com.tencent.privaza.im.bean.ContactRelationType
import com.tencent.privaza.im.bean.WGUser
import com.tencent.privaza.im.contact.protocol.FriendStateInfo
import com.tencent.privaza.im.contact.protocol.GetAddFriendListParam
import com.tencent.privaza.im.contact.protocol.GetAddFriendListProtocol
import com.tencent.privaza.im.contact.protocol.GetAddFriendListResult
import com.tencent.privaza.im.contact.protocol.GetAddFriendStateListParam
import com.tencent.privaza.im.contact.protocol.GetAddFriendStateListProtocol
import com.tencent.privaza.im.contact.protocol.GetAddFriendStateListResult
import com.tencent.privaza.im.contact.protocol.WGFriendInfo
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wg.im.contact.entity.FenmeDex
import app.cache.ResultListener as HttpCallback
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsContext
import im.sdk.ImSdk
import app.log2.Logger
import app.service.ServiceManager
import retrofit2.Call
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Implements DataLoader without paging: every result reports hasMore = false, and ctx, refresh,
 * loadMore and load_arg are not read, so each call rebuilds the whole list.
 */
class NewFriendListBeanSource : DataLoader {

    override fun load(ctx: DsContext, refresh: Boolean, loadMore: Boolean, load_arg: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult>) {
        // Work runs in GlobalScope on the default dispatcher; only the onResult calls switch to
        // Dispatchers.Main, so callers receive results on the main thread.
        GlobalScope.launch {
            val items = ArrayList<FenmeDex>()
            // Both bounds stay 0 when nothing is cached, so the network loaders then keep every
            // entry whose time is above 0.
            var maxVerifyTime = 0L
            var lastUpdateTime = 0L

            val myId = WGContactHelper.composeContactId(
                    ServiceManager.getService(SessionServiceProtocol::class.java).userId, ContactType.USER.type)

            // Filters cached friend contacts by the new-friend flag, the same flag
            // loadAllAddFriendListFromNet adds to contacts before writing them into the cache.
            val localFriends = ImSdk.contactCache().getContactList(
                    myId, ContactRelationType.USER_FRIEND.value,
                    ContactRelationParams().apply { setFlag(ContactRelationParams.Flag_NewFriend) }.flags)

            for (item in localFriends) {
                if (item is WGUser) {
                    val extrInfo = item.userExtrInfo
                    if (extrInfo?.verifyInfoList.isNullOrEmpty()) continue
                    // The !! is reached only after the null-or-empty check above has passed.
                    for (verifyUserInfo in item.userExtrInfo?.verifyInfoList!!) {
                        val applyTime = verifyUserInfo?.apply_time ?: 0L
                        // update_time is a string; a value that does not parse counts as 0 and
                        // cannot raise the bound. Example: requests with apply times 100 and 250
                        // leave maxVerifyTime at 250.
                        val updateTime = verifyUserInfo?.update_time?.toLongOrNull() ?: 0L
                        if (maxVerifyTime < applyTime) {
                            maxVerifyTime = applyTime
                        }
                        if (lastUpdateTime < updateTime) {
                            lastUpdateTime = updateTime
                        }
                    }
                }
            }

            val result = expandContacts(localFriends)

            // Show the locally cached requests first, then refresh from the network
            if (!result.isNullOrEmpty()) {
                // Cached contacts enter items only when they produced at least one row; otherwise
                // items starts empty and the final list holds network contacts only. items keeps
                // whole contacts, not expanded rows, so network results can be merged by equality.
                items.addAll(localFriends)
                withContext(Dispatchers.Main) {
                    callback.onResult(0, AppUtils.getString(R.string.no_data_info), DataLoader.LoadResult().apply {
                        hasMore = false
                        this.items = result
                    })
                }
            }

            // A failed fetch is logged and treated as no new requests, so the final callback still
            // runs with the cached items.
            val addFriends = try {
                loadAllAddFriendListFromNet(maxVerifyTime)
            } catch (e: Exception) {
                Logger.e("IMContact", "loadAllAddFriendListFromNet failed:$e")
                emptyList<FenmeDex>()
            }
            if (!addFriends.isNullOrEmpty()) {
                addFriends.forEach {
                    // indexOf uses FenmeDex equality, so a network contact replaces its cached
                    // copy instead of being added twice.
                    val index = items.indexOf(it)
                    if (index >= 0) {
                        items[index] = it
                    } else {
                        items.add(it)
                    }
                }
            }

            // A failed state fetch is logged and leaves every cached verifyInfoList as it was.
            val syncStates = try {
                loadAllAddFriendStateListFromNet(lastUpdateTime)
            } catch (e: Exception) {
                Logger.e("IMContact", "loadAllAddFriendStateListFromNet failed:$e")
                emptyList<FenmeDex>()
            }

            // Each state update goes to the first items entry with the same id; break stops after
            // that match, and a null verifyInfoList in the update leaves the cached list in place.
            for (item in syncStates) {
                for (cacheItem in items) {
                    if (cacheItem.id == item.id) {
                        if (cacheItem is WGUser) {
                            val infoList = (item as? WGUser)?.userExtrInfo?.verifyInfoList
                            if (infoList != null) {
                                cacheItem.userExtrInfo?.verifyInfoList = infoList
                            }
                        }
                        break
                    }
                }
            }

            // This second callback runs after both loaders whether they succeeded or not,
            // replacing the first callback's rows with the merged items expanded again.
            withContext(Dispatchers.Main) {
                callback.onResult(0, AppUtils.getString(R.string.no_data_info), DataLoader.LoadResult().apply {
                    hasMore = false
                    this.items = expandContacts(items)
                })
            }
        }
    }

    // One entry per verify request, newest apply time first
    private fun expandContacts(list: List<FenmeDex>?): List<FenmeDex> {
        val contacts = ArrayList<FenmeDex>()
        if (list.isNullOrEmpty()) return contacts

        for (item in list) {
            if (item is WGUser) {
                if (item.userExtrInfo?.verifyInfoList.isNullOrEmpty()) continue
                for (verifyUserInfo in item.userExtrInfo?.verifyInfoList!!) {
                    // One clone is made per request and given that request as verifyInfo, so a
                    // user with three requests yields three rows.
                    val wgUser = item.clone()
                    wgUser.verifyInfo = verifyUserInfo
                    contacts.add(wgUser)
                }
            }
        }

        // Lists of zero or one row are returned unsorted.
        if (contacts.size > 1) {
            contacts.sortWith(VerifyTimeComparator())
        }
        return contacts
    }

    private class VerifyTimeComparator : Comparator<FenmeDex> {

        /**
         * Descending order: t2.compareTo(t1) places apply_time 300 before 200; rows that are not
         * WGUser or lack verifyInfo count as 0 and sort after any positive time.
         */
        override fun compare(o1: FenmeDex, o2: FenmeDex): Int {
            val t1 = (o1 as? WGUser)?.verifyInfo?.apply_time ?: 0L
            val t2 = (o2 as? WGUser)?.verifyInfo?.apply_time ?: 0L
            return t2.compareTo(t1)
        }
    }

    /**
     * Suspends until the inner coroutine resumes cont with the requests newer than lastVerifyTime,
     * or with the exception thrown by a failed page.
     */
    private suspend fun loadAllAddFriendListFromNet(lastVerifyTime: Long): List<FenmeDex> = suspendCoroutine { cont ->
        Logger.e("IMContact", "loadAllAddFriendListFromNet")
        GlobalScope.launch {
            try {
                val result = ArrayList<FenmeDex>()
                var isFinish = false
                var start_index = ""

                val myId = WGContactHelper.composeContactId(
                        ServiceManager.getService(SessionServiceProtocol::class.java).userId, ContactType.USER.type)

                // Paging stops when a page holds an entry no newer than lastVerifyTime, when
                // next_index is empty, or when a page returns a non-zero result.
                while (!isFinish) {
                    val loadResult = fetchAddFriendList(start_index)
                    // A non-zero result code ends paging and returns what earlier pages gathered,
                    // without raising an exception.
                    if (loadResult.result != 0) break

                    loadResult.apply_add_friend_list.forEach { item: WGFriendInfo ->
                        if (TextUtils.isEmpty(item.user_id)) return@forEach
                        // An old entry only sets isFinish; the forEach keeps going, so newer
                        // entries later on the same page are still kept and only the next page is
                        // skipped.
                        val updateTime = item.apply_time?.toLongOrNull() ?: 0L

                        if (updateTime > lastVerifyTime) {
                            val friendId = WGContactHelper.composeContactId(item.user_id!!,
                                    ContactType.USER.type)
                            // lastContact picks the cache call below: removeContact when no cached
                            // contact exists, updateContact otherwise.
                            val lastContact = ContactUtils.getContact(myId, friendId, ContactRelationType.USER_FRIEND.value)

                            val bean = WGUser()
                            val friend = bean.build(item, lastContact as? WGUser)
                            // This matches the flag load() passes to getContactList, so the
                            // contact is found there on the next load.
                            friend.addFlag(ContactRelationParams.Flag_NewFriend)
                            val cache = ImSdk.contactCache()
                            if (lastContact == null) {
                                cache.removeContact(friend)
                            } else {
                                cache.updateContact(friend)
                            }
                            // indexOf relies on FenmeDex equality, so when a user appears
                            // twice across pages, the later entry replaces the earlier one.
                            val index = result.indexOf(friend)
                            if (index >= 0) {
                                result[index] = friend
                            } else {
                                result.add(friend)
                            }
                        } else {
                            isFinish = true
                        }
                    }
                    // A missing next_index becomes an empty string, which ends paging after this
                    // page.
                    start_index = loadResult.next_index ?: ""
                    if (start_index.isNullOrEmpty()) {
                        isFinish = true
                    }

                    Logger.e("IMContact", "loadAllAddFriendListFromNet isFinish:$isFinish;result?.next_index:$start_index")
                }

                cont.resume(result)
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }
    }

    /**
     * Works like loadAllAddFriendListFromNet for state changes, but reads at most 10 pages and
     * only updates contacts already in the cache.
     */
    private suspend fun loadAllAddFriendStateListFromNet(lastUpdateTime: Long): List<FenmeDex> = suspendCoroutine { cont ->
        Logger.e("IMContact", "loadAllAddFriendStateListFromNet")
        GlobalScope.launch {
            try {
                val result = ArrayList<FenmeDex>()
                var isFinish = false
                // data_version keeps the value of the last page read and is passed with
                // buildCacheKey() after the loop; fetchAddFriendStateList builds its request
                // data_version from that same key.
                var data_version = 0
                var start_index = ""
                var loadCount = 0

                val myId = WGContactHelper.composeContactId(
                        ServiceManager.getService(SessionServiceProtocol::class.java).userId, ContactType.USER.type)

                // When the 10-page cap is reached, later pages are not fetched on this call.
                while (!isFinish && loadCount < 10) {
                    ++loadCount
                    val loadResult = fetchAddFriendStateList(start_index)
                    // A non-zero result resumes with the contacts updated so far and returns
                    // before the step after the loop, so that step does not run for this call.
                    if (loadResult.result != 0) {
                        cont.resume(result)
                        return@launch
                    }

                    data_version = loadResult.data_version ?: 0

                    loadResult.state_infos.forEach { stateInfo: FriendStateInfo ->
                        if (TextUtils.isEmpty(stateInfo.user_id)) return@forEach
                        val updateTime = stateInfo.update_time?.toLongOrNull() ?: 0L

                        // As in the request loader, an old entry sets isFinish but the rest of
                        // this page is still processed.
                        if (updateTime > lastUpdateTime) {
                            val id = WGContactHelper.composeContactId(stateInfo.user_id!!,
                                    ContactType.USER.type)
                            // A state for a user with no cached contact is dropped.
                            val contact = ContactUtils.getContact(myId, id, ContactRelationType.USER_FRIEND.value)

                            val user = contact as? WGUser
                            if (user != null) {
                                user.setVerifyStateInfo(stateInfo)
                                ImSdk.contactCache().updateContact(user)
                                // contact is non-null here because user is its cast.
                                result.add(contact!!)
                            }
                        } else {
                            isFinish = true
                        }
                    }
                    start_index = loadResult.next_index ?: ""
                    if (start_index.isNullOrEmpty()) {
                        isFinish = true
                    }
                }

                MMKV.a().b(buildCacheKey(), data_version)

                cont.resume(result)
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }
    }

    private fun buildCacheKey(): String {
        // The key includes the userId, so each account keeps its own data_version.
        return "wg_add_friend_state_list_" + ServiceManager.getService(SessionServiceProtocol::class.java).userId
    }

    /**
     * Suspends for one page: AddFriendListCallback resumes cont with the parsed page or with the
     * failure's Throwable.
     */
    private suspend fun fetchAddFriendList(start_index: String): GetAddFriendListResult = suspendCancellableCoroutine { cont ->
        val service = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetAddFriendListProtocol::class.java)
        val param = GetAddFriendListParam().apply {
            this.start_index = start_index
        }
        val call = service.post(param)
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, AddFriendListCallback(cont))
    }

    private suspend fun fetchAddFriendStateList(start_index: String): GetAddFriendStateListResult = suspendCancellableCoroutine { cont ->
        val service = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetAddFriendStateListProtocol::class.java)
        val param = GetAddFriendStateListParam().apply {
            this.start_index = start_index
            // Every page request carries the data_version read from the per-account key.
            this.data_version = MMKV.a().a(buildCacheKey(), 0)
        }
        val call = service.post(param)
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, AddFriendStateListCallback(cont))
    }

    private class AddFriendListCallback(val cont: CancellableContinuation<GetAddFriendListResult>) : HttpCallback<GetAddFriendListResult> {
        override fun onSuccess(call: Call<GetAddFriendListResult>, response: GetAddFriendListResult) {
            // Each successful page passes its expire_time to ContactUtils before resuming, so the
            // last page fetched sets the value.
            ContactUtils.setAddFriendExpiredTime(response.expire_time)
            cont.resume(response)
        }

        override fun onFailure(call: Call<GetAddFriendListResult>, code: Int, msg: String, t: Throwable) {
            // The Throwable leaves fetchAddFriendList, is caught in loadAllAddFriendListFromNet,
            // and reaches load()'s catch through resumeWithException.
            cont.resumeWithException(t)
        }
    }

    private class AddFriendStateListCallback(val cont: CancellableContinuation<GetAddFriendStateListResult>) : HttpCallback<GetAddFriendStateListResult> {
        override fun onSuccess(call: Call<GetAddFriendStateListResult>, response: GetAddFriendStateListResult) {
            cont.resume(response)
        }

        override fun onFailure(call: Call<GetAddFriendStateListResult>, code: Int, msg: String, t: Throwable) {
            // Like the request callback, the failure travels through
            // loadAllAddFriendStateListFromNet to load(), which logs it and uses an empty list.
            cont.resumeWithException(t)
        }
    }
}
