/*
 * Loads the user's platform friends and per-game-area friends from a paged network API and keeps
 * them in step with the local IM message store. Each network pull fetches pages by start index and
 * turns them into contact items. It then writes them through syncContactRelations, which moves the
 * default relation flag onto the latest synced set. loadContactListFromCache reads back contacts
 * that carry that flag. A data version for each list is kept in MMKV: every page request sends the
 * stored version, and the first page's version is stored only after a complete sync.
 */
package com.tencent.privaza.im.contact.protocol

import android.text.TextUtils
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import im.sdk.ImSdk
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.bean.ContactRelationType
import com.tencent.privaza.im.bean.FlagContact
import com.tencent.privaza.im.bean.WGGameUser
import com.tencent.privaza.im.bean.WGUser
import com.tencent.privaza.im.contact.ContactRelationParams
import com.tencent.privaza.im.contact.ContactUtils
import com.tencent.privaza.im.contact.item.ContactItem
import com.tencent.privaza.im.contact.item.GameUserContactItem
import com.tencent.privaza.im.contact.item.IMUserContactItem
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Entries with an empty user_id are skipped, so the output can be shorter than the input. Each
 * kept entry becomes an IMUserContactItem keyed by the built WGUser's id and tagged with the
 * friend's nickname.
 */
private fun List<WGFriendBaseInfo>.buildFriendItems(): List<IMUserContactItem> {
    val items = ArrayList<IMUserContactItem>()
    this.forEach {
        if (!TextUtils.isEmpty(it.user_id)) {
            val wgUser = WGUser().build(it)
            val userItem = IMUserContactItem(wgUser.id, wgUser)
            userItem.tag = it.user_nick
            items.add(userItem)
        }
    }
    return items
}

/**
 * Keyed by the signed-in user id, so each account keeps its own friend-list data version.
 * requestWGFriendList reads this key and getAllWGFriendListFromNet writes it.
 */
fun getWGUserListCacheKey(): String {
    return "wg_user_list_" + ServiceManager.getService(SessionServiceProtocol::class.java).userId
}

/**
 * The parts are joined with no separator, e.g. userId "u1", gameId 26, areaId 3 gives
 * "game_user_list_u1263". getAllWGGameFriendListFromNet writes this key and requestGameFriendList
 * reads it, so both must build it from the same three values.
 */
fun getGameUserListCacheKey(userId: String, gameId: Long, areaId: Int): String {
    return "game_user_list_" + userId + gameId + areaId
}

/**
 * The store query runs in a GlobalScope coroutine, and the suspended caller is resumed with the
 * converted list. A null or empty search result yields an empty list. Contacts that are neither
 * WGUser nor WGGameUser are dropped.
 */
suspend fun loadContactListFromCache(
    ownerId: String,
    wgContactRelationType: ContactRelationType,
    keyword: String = ""
): List<ContactItem<*>> {
    return suspendCoroutine { continuation ->
        GlobalScope.launch {
            // This is the same default-flag filter that syncContactRelations moves onto the latest
            // synced contacts, so the result reflects the last completed network sync for this
            // owner and type.
            val flag = ContactRelationParams()
            flag.addFlag(ContactRelationParams.defaultFlag())
            val list =
                ImSdk.getMessageStore().searchContacts(
                    ownerId,
                    wgContactRelationType.value,
                    flag.flags, keyword
                )
            val gameFriendItems = ArrayList<ContactItem<*>>()
            list?.let {
                if (list.isNotEmpty()) {
                    list.forEach {
                        if (it is WGUser) {
                            val friendItem = IMUserContactItem(it.id!!, it)
                            gameFriendItems.add(friendItem)
                        }
                        if (it is WGGameUser) {
                            val gameFriendItem = GameUserContactItem(it.id!!, it)
                            // Game contacts without a game nickname fall back to the localized
                            // unknown text, so every game item has a tag.
                            gameFriendItem.tag = it.wgGameUserExtrInfo?.game_nick
                                ?: AppUtils.getString(ImStringRes.unknown_txt)
                            gameFriendItems.add(gameFriendItem)
                        }
                    }
                }
            }
            continuation.resume(gameFriendItems)
        }
    }
}

/**
 * Pulls every page of the platform friend list, then syncs it into the local store under the
 * current user's owner id. Returns ContactListCallBack(false) if the first page reports refresh ==
 * 0, if any page has a non-zero result, or if any request throws. Otherwise it returns all
 * collected items with isRefresh set.
 */
suspend fun getAllWGFriendListFromNet(): ContactListCallBack<List<ContactItem<*>>> {
    return suspendCoroutine { continuation ->
        Logger.d("IMContact", "getAllWGFriendListFromNet")
        GlobalScope.launch {
            val contactList = ArrayList<ContactItem<*>>()
            var result: GetWGFriendListResult
            var isRefresh = false
            var dataVersion: Long? = 0
            try {
                var startIndex = 0L
                // 按 next_start_index 分页拉取，直到其为 0
                while (true) {
                    result = requestWGFriendList(startIndex)
                    // Only the first page decides refresh and data version. A null or non-zero
                    // refresh means the list is taken, while refresh 0 ends the call with
                    // ContactListCallBack(false) and nothing is synced.
                    if (startIndex == 0L) {
                        isRefresh = result?.refresh == null || result.refresh != 0
                        dataVersion = result?.data_version
                    }
                    if (!isRefresh || (result.result != 0)) {
                        continuation.resume(ContactListCallBack(false))
                        return@launch
                    }
                    // Pages are appended in order, and nothing is written to the store until the
                    // last page arrives, so a failure part-way leaves the local list untouched.
                    contactList.addAll(result.friend_list.buildFriendItems())
                    // A null next index counts as 0 and ends paging.
                    startIndex = result?.next_start_index ?: 0
                    val isFinish = startIndex == 0L
                    Logger.d("IMContact", "getAllWGFriendListFromNet isFinish:$isFinish;result?.next_index:$startIndex")
                    if (isFinish) {
                        break
                    }
                }
                if (isRefresh) {
                    val userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId
                    val ownerId = WGContactHelper.composeContactId(userId, ContactType.USER.type)
                    syncContactRelations(ownerId, contactList, ContactRelationType.USER_FRIEND)
                    // The version is stored only after the sync. Every page request in this pull
                    // therefore sent the previously stored version, and a failed pull leaves that
                    // version unchanged for the next attempt.
                    MMKV.defaultMMKV().encode(getWGUserListCacheKey(), dataVersion ?: 0L)
                }
                continuation.resume(ContactListCallBack(contactList, isRefresh))
            } catch (e: Exception) {
                continuation.resume(ContactListCallBack(false))
            }
        }
    }
}

/**
 * A failure never throws and resumes with an empty map instead. On success with result 0, each
 * state info with a non-empty friend_uid gets its display text set and is keyed by friend_uid. Any
 * other result code also yields an empty map.
 */
suspend fun getFriendOnlineStates(): HashMap<String, OnlineStateInfos> {
    val onlineStates = suspendCancellableCoroutine<HashMap<String, OnlineStateInfos>> { continuation ->
        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(GetFriendOnlineStateProtocol::class.java)
            .getOnlineStates()
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, object : ResultListener<GetFriendOnlineStateResult> {
            override fun onFailure(
                call: Call<GetFriendOnlineStateResult>,
                code: Int,
                msg: String,
                t: Throwable
            ) {
                continuation.resume(HashMap())
            }

            override fun onSuccess(
                call: Call<GetFriendOnlineStateResult>,
                response: GetFriendOnlineStateResult
            ) {
                val onlineStates = HashMap<String, OnlineStateInfos>()
                response.let {
                    if (it.result == 0) {
                        // Maps game id to name and leaves out entries with a null id or an empty
                        // name, so state 3 can fall back to the generic game text.
                        val gameInfoMap = HashMap<Long, String>()
                        it.game_infos.forEach {
                            if (it.game_id != null && !TextUtils.isEmpty(it.game_name)) {
                                gameInfoMap[it.game_id!!] = it.game_name!!
                            }
                        }
                        it.online_state_infos.forEach {
                            if (!TextUtils.isEmpty(it.friend_uid)) {
                                when (it.state) {
                                    0 -> it.onlineDes = AppUtils.getString(ImStringRes.dialog_rule_1)
                                    1 -> it.onlineDes = AppUtils.getString(ImStringRes.i_m_contact_protocol)
                                    2 -> it.onlineDes = AppUtils.getString(ImStringRes.i_m_contact_protocol_1)
                                    // Only the first game id is shown. For example, game_ids [26]
                                    // with 26 named in game_infos formats that name into
                                    // online_what. With no game ids, onlineDes is left unchanged.
                                    3 -> {
                                        if (it.game_ids.size > 0) {
                                            var gameName =
                                                gameInfoMap[it.game_ids[0]] ?: AppUtils.getString(ImStringRes.txt_game)
                                            it.onlineDes = AppUtils.getString(ImStringRes.online_what, gameName)
                                        }
                                    }
                                    // State 4 and any unlisted state share the same text.
                                    4 -> {
                                        it.onlineDes = AppUtils.getString(ImStringRes.w_g_game_user)
                                    }
                                    else -> it.onlineDes = AppUtils.getString(ImStringRes.w_g_game_user)
                                }
                                onlineStates[it.friend_uid!!] = it
                            }
                        }
                    }
                }
                continuation.resume(onlineStates)
            }
        })
    }

    return onlineStates
}

/**
 * Moves the default flag of one owner and relation type onto exactly the given list. Step 1 must
 * run first: it clears the flag from every currently flagged contact, so contacts absent from this
 * sync drop out of the default-flag query that loadContactListFromCache uses.
 */
fun <T : ContactItem<*>> syncContactRelations(
    ownerId: String,
    list: List<T>,
    wgContactRelationType: ContactRelationType
) {
    /**
     * 本地快速导入关系链逻辑：已有关系链先去除默认标记，再给本次同步到的关系链追加默认标记
     */
    //step1 先找出所有带默认标记的指定类型关系链，去除标记后保存
    val messageStore = ImSdk.getMessageStore()
    val flag = ContactRelationParams()
    flag.addFlag(ContactRelationParams.defaultFlag())
    val oldContactList =
        messageStore.searchContacts(
            ownerId,
            wgContactRelationType.value,
            flag.flags
        )
    oldContactList?.forEach {
        if (it is FlagContact) {
            it.removeFlag(ContactRelationParams.defaultFlag())
        }
        // Contacts are saved even when they are not FlagContact, which means they keep their
        // flags; a null entry is skipped.
        messageStore.saveContact(it ?: return@forEach)
    }
    //step2 再将最近一次同步到的关系链写入本地，同时追加默认标记
    list.forEach { item ->
        val contact = item?.contact
        if (contact != null) {
            // The stored copy, looked up by owner, contact id and relation type, decides the
            // branch and supplies the state carried over below.
            val oldContact = ContactUtils.getContact(ownerId, contact.id!!, wgContactRelationType.value)
            if (oldContact == null) {
                if (contact is FlagContact) {
                    contact.addFlag(ContactRelationParams.defaultFlag())
                }
                messageStore.removeContact(contact)
            } else {
                // For platform users, the verification list and the relation status come from the
                // stored copy, and the default flag is then added. Contacts that are not WGUser
                // are updated with their flags as given.
                if (contact is WGUser) {
                    if (oldContact is WGUser) {
                        if (oldContact.userExtrInfo?.verifyInfoList != null) {
                            contact.userExtrInfo?.verifyInfoList =
                                oldContact.userExtrInfo?.verifyInfoList!!
                        }
                    }
                    contact.contactRelationStatus = oldContact.contactRelationStatus
                    contact.addFlag(ContactRelationParams.defaultFlag())
                }
                // Items built by buildGameFriendItems already carry the default flag in their
                // relation status, so they stay flagged without the WGUser branch.
                messageStore.updateContact(contact)
            }
        }
    }
}

/**
 * Unlike the online-state calls, a network failure is rethrown to the caller. On success, each
 * returned area is also saved to the store as a WGGameUser for this game before the list is
 * returned.
 */
suspend fun getUserGameAreas(gameId: Long): List<AreaInfo> {
    val gameAreaInfos = suspendCoroutine<List<AreaInfo>> { continuation ->
        val areaListProtocol =
            CoreContext.getRetrofit(ServiceType.PROFILE).create(GetUserGameAreaListProtocol::class.java)
        val post = areaListProtocol.post(GetUserGameAreaListParam().apply {
            game_id = gameId
        })
        RetrofitCacheHttp.request(post, CacheMode.NetworkOnly, object : ResultListener<GetUserGameAreaListResult> {
            override fun onFailure(
                call: Call<GetUserGameAreaListResult>,
                code: Int,
                msg: String,
                t: Throwable
            ) {
                continuation.resumeWithException(t)
            }

            override fun onSuccess(
                call: Call<GetUserGameAreaListResult>,
                response: GetUserGameAreaListResult
            ) {
                if (response.area_infos?.size!! > 0) {
                    response.area_infos.forEach {
                        val wgGameUser = WGGameUser().build(
                            gameId, it
                        )
                        ImSdk.getMessageStore().saveContact(wgGameUser)
                    }
                }
                continuation.resume(response.area_infos)
            }
        })
    }
    return gameAreaInfos
}

/**
 * Every friend is included, with no empty-id check. Each WGGameUser's relation status is set to a
 * fresh params object holding only the default flag, which is what keeps these contacts flagged
 * after syncContactRelations.
 */
fun buildGameFriendItems(
    gameId: Long,
    areaInfo: AreaInfo,
    friendList: List<GameFriendBaseInfo>
): List<GameUserContactItem> {
    val friendItems = ArrayList<GameUserContactItem>()
    friendList.forEach { frientItem ->
        val wgGameUser = WGGameUser().build(
            gameId, areaInfo, frientItem
        )
        val games =
            ContactRelationParams()
        games.addFlag(ContactRelationParams.defaultFlag())
        wgGameUser.contactRelationStatus = games.flags
        val gameUserItem = GameUserContactItem(wgGameUser.id!!, wgGameUser)
        gameUserItem.tag = frientItem.game_nick
        friendItems.add(gameUserItem)
    }
    return friendItems
}

/**
 * Follows the same paging, refresh and version rules as getAllWGFriendListFromNet, for one game
 * and area. A missing area_id becomes 0 and is used for both the requests and the version key. A
 * null friend_list throws inside the try and ends the call with ContactListCallBack(false).
 */
suspend fun getAllWGGameFriendListFromNet(
    gameId: Long,
    areaInfo: AreaInfo
): ContactListCallBack<List<GameUserContactItem>> {
    return suspendCoroutine { continuation ->
        Logger.d("IMContact", "getAllWGGameFriendListFromNet")
        GlobalScope.launch {
            val contactList = ArrayList<GameUserContactItem>()
            var result: GetGameFriendListResult
            var isRefresh = false
            var dataVersion: Long? = 0
            try {
                val localUserId = ServiceManager.getService(SessionServiceProtocol::class.java).userId
                val areaId: Int = areaInfo?.area_id
                    ?: 0
                var startIndex = 0L
                // 按 next_start_index 分页拉取，直到其为 0
                while (true) {
                    result = requestGameFriendList(gameId, areaId, startIndex)
                    if (startIndex == 0L) {
                        isRefresh = result.refresh == null || result.refresh != 0
                        dataVersion = result.data_version
                    }
                    if (!isRefresh || (result.result != 0)) {
                        continuation.resume(ContactListCallBack(false))
                        return@launch
                    }
                    contactList.addAll(buildGameFriendItems(gameId, areaInfo, result.friend_list!!))
                    startIndex = result.next_start_index ?: 0
                    val isFinish = startIndex == 0L
                    Logger.d(
                        "IMContact",
                        "getAllWGGameFriendListFromNet isFinish:$isFinish;result?.next_index:$startIndex"
                    )
                    if (isFinish) {
                        break
                    }
                }
                if (isRefresh) {
                    // The owner id is built from the area's game user id (empty if absent)
                    // together with the game and area, so each game area keeps its own relation
                    // set.
                    val gameUserUid = areaInfo?.game_user_id
                        ?: ""
                    val ownerId = WGContactHelper
                        .composeContactIdWithTime(
                            gameUserUid,
                            ContactType.GAME_USER.type,
                            gameId,
                            areaId
                        )
                    syncContactRelations(ownerId, contactList, ContactRelationType.GAME_FRIEND)
                    // Stored under the same user/game/area key that requestGameFriendList reads on
                    // the next pull.
                    MMKV.defaultMMKV()
                        .encode(getGameUserListCacheKey(localUserId, gameId, areaId), dataVersion ?: 0L)
                }
                continuation.resume(ContactListCallBack(contactList, isRefresh))
            } catch (e: Exception) {
                continuation.resume(ContactListCallBack(false))
            }
        }
    }
}

/**
 * Sends the page start index together with the version stored for this user, game and area, or 0
 * when none is stored. Failures are rethrown so the caller's try block handles them.
 */
suspend fun requestGameFriendList(
    gameId: Long, areaId: Int, startIndex: Long?
): GetGameFriendListResult {
    val result = suspendCoroutine<GetGameFriendListResult> { continuation ->
        val localUserId = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        val gameFriendListProtocol =
            CoreContext.getRetrofit(ServiceType.PROFILE).create(GetGameFriendListProtocol::class.java)
        val post = gameFriendListProtocol.post(GetGameFriendListParam().apply {
            game_id = gameId
            area_id = areaId
            start_index = startIndex
            data_version =
                MMKV.defaultMMKV().decodeLong(getGameUserListCacheKey(localUserId, gameId, areaId), 0)
        })
        RetrofitCacheHttp.request(post, CacheMode.NetworkOnly, object : ResultListener<GetGameFriendListResult> {
            override fun onFailure(
                call: Call<GetGameFriendListResult>,
                code: Int,
                msg: String,
                t: Throwable
            ) {
                continuation.resumeWithException(t)
            }

            override fun onSuccess(
                call: Call<GetGameFriendListResult>,
                response: GetGameFriendListResult
            ) {
                continuation.resume(response)
            }
        })
    }
    return result
}

/**
 * A network failure never throws: it resumes with a result of -1 carrying the failure message, so
 * callers check the result field in both cases.
 */
suspend fun requestDelFriend(targetUserId: String): RequestDelFriendResult {
    val delFriendResult = suspendCoroutine<RequestDelFriendResult> { continuation ->
        val delFriendProtocol =
            CoreContext.getRetrofit(ServiceType.PROFILE).create(RequestDelFrientProtocol::class.java)
        val post = delFriendProtocol.post(RequestDelFriendParam().apply {
            target_user_id = targetUserId
        })
        RetrofitCacheHttp.request(post, CacheMode.NetworkOnly, object : ResultListener<RequestDelFriendResult> {
            override fun onFailure(
                call: Call<RequestDelFriendResult>,
                code: Int,
                msg: String,
                t: Throwable
            ) {
                val result = RequestDelFriendResult().apply {
                    result = -1
                    err_msg = msg
                }
                continuation.resume(result)
            }

            override fun onSuccess(
                call: Call<RequestDelFriendResult>,
                response: RequestDelFriendResult
            ) {
                continuation.resume(response)
            }
        })
    }

    return delFriendResult
}

/**
 * Fetches one page. Each call reads the stored version afresh, and that version stays the same
 * across a pull because it is written only after the paging loop. Failures are rethrown for
 * getAllWGFriendListFromNet to catch.
 */
private suspend fun requestWGFriendList(startIndex: Long?): GetWGFriendListResult {
    val result = suspendCancellableCoroutine<GetWGFriendListResult> { continuation ->
        val userListProtocol =
            CoreContext.getRetrofit(ServiceType.PROFILE).create(GetWGFriendListProtocol::class.java)
        val post = userListProtocol.post(GetWGFriendListParam().apply {
            start_index = startIndex
            data_version = MMKV.defaultMMKV().decodeLong(getWGUserListCacheKey())
        })
        RetrofitCacheHttp.request(post, CacheMode.NetworkOnly, object : ResultListener<GetWGFriendListResult> {
            override fun onFailure(
                call: Call<GetWGFriendListResult>,
                code: Int,
                msg: String,
                t: Throwable
            ) {
                continuation.resumeWithException(t)
            }

            override fun onSuccess(
                call: Call<GetWGFriendListResult>,
                response: GetWGFriendListResult
            ) {
                continuation.resume(response)
            }
        })
    }

    return result
}

/**
 * Returns raw state codes keyed by ContactUtils.buildContactKey(friend_uid, gameId, areaId) rather
 * than by bare uid, so lookups must build the same key. A null state counts as 0, and a failure or
 * non-zero result gives an empty map.
 */
suspend fun getGameFriendOnlineStates(gameId: Long, areaId: Int): HashMap<String, Int> {
    val onlineStates = suspendCancellableCoroutine<HashMap<String, Int>> { continuation ->
        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(GetGameFriendOnlineStateProtocol::class.java)
            .getOnlineStates(GetGameFriendOnlineStateParam(areaId, gameId))
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, object : ResultListener<GetGameFriendOnlineStateResult> {
            override fun onFailure(
                call: Call<GetGameFriendOnlineStateResult>,
                code: Int,
                msg: String,
                t: Throwable
            ) {
                continuation.resume(HashMap())
            }

            override fun onSuccess(
                call: Call<GetGameFriendOnlineStateResult>,
                response: GetGameFriendOnlineStateResult
            ) {
                val onlineStates = HashMap<String, Int>()
                response.let {
                    if (it.result == 0) {
                        it.online_state_infos.forEach {
                            if (!TextUtils.isEmpty(it.friend_uid)) {
                                onlineStates[ContactUtils.buildContactKey(
                                    it.friend_uid!!,
                                    gameId,
                                    areaId
                                )] = it.state ?: 0
                            }
                        }
                    }
                }
                continuation.resume(onlineStates)
            }
        })
    }

    return onlineStates
}
