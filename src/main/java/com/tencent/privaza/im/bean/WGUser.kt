/*
 * Represents a user contact built from friend protocol data. The two build overloads fill the
 * identity fields and a WGUserExtrInfo, the no-argument build serializes that extra info into
 * extra1, and parse restores it. Friend-request entries are kept in the extra info;
 * setVerifyStateInfo later updates one by seq and sets the friend flag when the request is
 * accepted. Equality and hashing both use id and nick.
 */
package com.tencent.privaza.im.bean

import androidx.annotation.Keep
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.im.R
import com.tencent.privaza.im.contact.ContactRelationParams
import com.tencent.privaza.im.contact.protocol.FriendStateInfo
import com.tencent.privaza.im.contact.protocol.WGFriendBaseInfo
import com.tencent.privaza.im.contact.protocol.WGFriendInfo
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wg.im.contact.entity.FenmeDex
import java.util.Objects
import com.tencent.wegame.im.bean.AddFriendVerifyInfo

@Keep
class WGUser : FlagContact(), Cloneable {

    var userExtrInfo: WGUserExtrInfo? = null
    var verifyInfo: AddFriendVerifyInfo? = null

    var online_state_flag: Int? = 4
    var online_state: String? =
        AppUtils.getString(R.string.w_g_game_user)

    fun build(friendBaseInfo: WGFriendBaseInfo, wgContact: WGUser? = null): WGUser {
        // The owner id comes from the current session's userId, while a missing friend user_id
        // falls back to "guest" when id is composed.
        val token = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        ownerId = WGContactHelper.instance.composeContactId(token, ContactType.USER.type)
        id = WGContactHelper.instance.composeContactId(
            friendBaseInfo.user_id ?: "guest",
            ContactType.USER.type
        )
        nick = friendBaseInfo.user_nick ?: AppUtils.getString(R.string.unknown_txt)
        logoUrl = friendBaseInfo.user_logo_url ?: ""

        type = ContactType.USER.type
        contactRelationType = ContactRelationType.USER_FRIEND.value


        // Reusing wgContact's userExtrInfo shares the same object, so the field writes below also
        // change wgContact's extra info; without wgContact a fresh one is used.
        userExtrInfo = wgContact?.userExtrInfo ?: WGUserExtrInfo()

        userExtrInfo?.let {

            it.tgp_level = friendBaseInfo.tgp_level
            it.judge_level = friendBaseInfo.judge_level
            it.gender = friendBaseInfo.gender
            it.playing_game_id = friendBaseInfo.playing_game_id
            it.judge_level_next_need = friendBaseInfo.judge_level_next_need
            it.vip = friendBaseInfo.vip
            it.new_name = friendBaseInfo.new_name
            it.judge_exp = friendBaseInfo.judge_exp
            it.user_id = friendBaseInfo.user_id

        }
        return this
    }

    fun build(friendInfo: WGFriendInfo, wgContact: WGUser? = null): WGUser {

        val token = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        ownerId = WGContactHelper.instance.composeContactId(token, ContactType.USER.type)
        id = WGContactHelper.instance.composeContactId(
            friendInfo.user_id ?: "guest",
            ContactType.USER.type
        )
        nick = friendInfo.nick ?: AppUtils.getString(R.string.unknown_txt)
        logoUrl = friendInfo.face ?: ""

        type = ContactType.USER.type
        contactRelationType = ContactRelationType.USER_FRIEND.value

        userExtrInfo = wgContact?.userExtrInfo ?: WGUserExtrInfo()
        userExtrInfo?.let {
            it.user_id = friendInfo.user_id
            if (it.verifyInfoList.isNullOrEmpty()) {
                it.verifyInfoList = mutableListOf()
            }
            val info = AddFriendVerifyInfo().build(friendInfo)
            // Among pending requests only the one with the latest apply time stays valid
            it.verifyInfoList.filter {
                it.proc_state == 0 && it != info
            }.forEach {
                // Null apply times count as 0. For example, existing 100 and new 200 expires the
                // existing entry, while existing 300 and new 200, or a tie, expires the new one.
                if ((it.apply_time ?: 0L) < (info.apply_time ?: 0L)) {
                    it.isExpired = true
                } else {
                    info.isExpired = true
                }
            }

            // Replacement relies on AddFriendVerifyInfo equality: a matching entry is overwritten
            // with the new info, otherwise the new info is appended.
            val index = it.verifyInfoList.indexOf(info)
            if (index >= 0)
                it.verifyInfoList[index] = info
            else
                it.verifyInfoList.add(info)
        }

        return this
    }

    /**
     * Call this after a build overload so extra1 holds the current userExtrInfo as JSON; a
     * serialization failure is logged and leaves extra1 unchanged.
     */
    override fun build() {
        super.build()
        try {
            val extra = CoreContext.getGson().toJson(userExtrInfo)
            extra1 = extra
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun parse(fenmeDex: FenmeDex) {
        super.parse(fenmeDex)
        try {
            // On a parse failure the error is logged and userExtrInfo keeps its previous value.
            userExtrInfo = CoreContext.getGson().fromJson(extra1, WGUserExtrInfo::class.java)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun setVerifyStateInfo(stateInfo: FriendStateInfo) {
        val extrInfo = userExtrInfo ?: return
        if (extrInfo.verifyInfoList.isNullOrEmpty()) return
        // Returns without changes when there is no extra info, no entries, or no entry with the
        // same seq.
        val info = extrInfo.verifyInfoList.firstOrNull { it.seq == stateInfo.seq } ?: return
        info.update_time = stateInfo.update_time
        info.proc_state = stateInfo.proc_state
        // A processed state of 1 means the friend request was accepted
        if (info.proc_state == 1) {
            addFlag(ContactRelationParams.AddFriendFlag)
        }
    }

    /**
     * If cloning is not supported, a new empty WGUser is returned instead.
     */
    public override fun clone(): WGUser {
        var chat = WGUser()
        try {
            chat = super.clone() as WGUser
            return chat
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        return chat
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Must stay consistent with hashCode, which hashes the same id and nick.
        return other is WGUser && other.id == id && other.nick == nick
    }

    override fun hashCode(): Int {
        return Objects.hash(id, nick)
    }
}
