/*
 * Keeps the IM contact cache in step with user profile data that arrives in network responses.
 * handleResponse reads the request URL and offers it to two matchers in turn. A matcher returns
 * true as soon as its URL fragment matches, whether or not the payload held usable data, and that
 * ends the chain. Matched payloads are unpacked into uid, nick and picture URL and passed to
 * updateWGContact. updateWGContact builds a user contact id and asks the contact cache to update
 * it asynchronously.
 */
package com.tencent.wegame.contact

import android.text.TextUtils
import app.log2.Logger
import com.tencent.wegame.core.DataWrap
import com.tencent.wegame.core.WGUserProfileFactory
import com.tencent.wegame.core.update.concurrent.MainThreadRunner
import com.tencent.privaza.main.individual_api.GamerInfo
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import app.cache.mode.CacheMode
import retrofit2.Call

/**
 * 用于同步更新IM联系人信息
 */
internal object UpdateWGContactHelper {
    /**
     * Handlers run in order and stop at the first whose URL fragment matches. Any throwable,
     * including a null tgpid, goes to Logger.printStackTrace and is not rethrown.
     */
    fun handleResponse(call: Call<*>, cacheMode: CacheMode, response: Any) {
        try {
            val url = call.request().url().toString()
            if (updateContactsFromUserInfo(url, response)) return
            if (updateContactFromHeaderInfo(url, response)) return
        } catch (e: Throwable) {
            Logger.printStackTrace(e)
        }
    }

    private fun updateContactsFromUserInfo(url: String, response: Any?): Boolean {
        if (!url.contains("/api/forum/lua/privaza_feeds/bt_get_user_info")) {
            return false
        }
        if (response is DataWrap<*>) {
            val userProfileData = response.data as? WGUserProfileFactory.UserProfileData
            val info = userProfileData?.info
            info?.forEach { item ->
                updateWGContact(item.tgpid, item.nick, item.picUrl, "updateContactByBtGetUserInfo url:$url")
            }
        }
        // Returns true even when the body is not a DataWrap or has no info list, so the
        // header-info matcher is never tried for this URL.
        return true
    }

    private fun updateContactFromHeaderInfo(url: String, response: Any?): Boolean {
        if (!url.contains("/api/mobile/lua/user_center/get_user_center_header_info")) {
            return false
        }
        if (response is GamerInfo) {
            response.info?.run {
                // A null nick or picurl is sent as an empty string, so the cache still receives an
                // update with blank fields rather than skipping it.
                updateWGContact(tgpid!!, nick ?: "", picurl ?: "", "updateContactByBtGetUserCenterHeaderInfo url:$url")
            }
        }
        return true
    }

    private fun updateWGContact(uid: String, nick: String, picurl: String, tag: String) {
        if (TextUtils.isEmpty(uid)) {
            Logger.error(UpdateWGContactHelper.TAG, "$tag uid is empty")
        } else {
            // The id combines the uid with the USER contact type, the same type passed to the
            // cache call below.
            val contactId = WGContactHelper.composeContactId(uid, ContactType.USER.type)
            Logger.info(UpdateWGContactHelper.TAG, "$tag contactId:$contactId, nick:$nick, faceUrl:$picurl, ${MainThreadRunner.isMainThread()}")
            im.sdk.ImSdk.contactCache.updateContactInfoAsync(contactId, ContactType.USER.type, nick, picurl)
        }
    }

    private const val TAG = "UpdateWGContactHelper"
}
