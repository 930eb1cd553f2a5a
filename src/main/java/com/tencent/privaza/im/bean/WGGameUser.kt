/*
 * Game-friend contact, either built from area and friend protocol data or restored from a stored
 * FenmeDex. Extra game fields live in wgGameUserExtrInfo, which build() serializes into extra1 as
 * JSON and parse() decodes back. Either build overload fills ids, type and nick in memory; the
 * no-argument build() must run afterwards for the extra data to reach extra1.
 */
package com.tencent.privaza.im.bean

import androidx.annotation.Keep
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.im.R
import com.tencent.privaza.im.contact.protocol.AreaInfo
import com.tencent.privaza.im.contact.protocol.GameFriendBaseInfo
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wg.im.contact.entity.FenmeDex
import app.service.ServiceManager
import app.log2.Logger

@Keep
class WGGameUser: FlagContact() {

    /**
     * Null until a build overload or parse sets it; when Gson throws during parse, the earlier
     * value stays.
     */
    var wgGameUserExtrInfo: WGGameUserExtrInfo? = null

    var online_state_flag: Int? = 0
    var online_state: String? = AppUtils.getString(R.string.w_g_game_user)

    /**
     * Builds a friend entry: ownerId is composed from the area's own game user id (empty when
     * missing) and id from the friend's id ("guest" when missing), both using the same game id and
     * an area id defaulting to 0. Returns this for chaining.
     */
    fun build(gameId: Long, areaInfo: AreaInfo, gameFriendBaseInfo: GameFriendBaseInfo): WGGameUser {
        // 可能为空
        this.ownerId = WGContactHelper.instance.composeContactIdWithTime(areaInfo.game_user_id ?: "", ContactType.GAME_USER.type, gameId, areaInfo.area_id ?: 0)
        this.id = WGContactHelper.instance.composeContactIdWithTime(gameFriendBaseInfo.game_user_id ?: "guest", ContactType.GAME_USER.type, gameId, areaInfo.area_id ?: 0)
        this.type = ContactType.GAME_USER.type
        this.contactRelationType = ContactRelationType.GAME_FRIEND.value
        this.nick = gameFriendBaseInfo.game_nick ?: AppUtils.getString(R.string.unknown_txt)
        this.logoUrl = gameFriendBaseInfo.user_logo_url ?: ""
        this.wgGameUserExtrInfo = WGGameUserExtrInfo().apply {
            this.user_nick = gameFriendBaseInfo.user_nick
            this.game_id = gameId
            this.user_id = gameFriendBaseInfo.user_id
            this.area_id = areaInfo.area_id ?: 0
            this.game_nick = gameFriendBaseInfo.game_nick
            this.game_user_pic = gameFriendBaseInfo.game_user_pic
            this.game_user_id = gameFriendBaseInfo.game_user_id
        }
        return this
    }

    /**
     * Calls the base parse before decoding extra1; any exception from Gson is logged and ignored.
     */
    override fun parse(fenmeDex: FenmeDex) {
        super.parse(fenmeDex)
        try {
            wgGameUserExtrInfo = CoreContext.getGson().fromJson(this.extra1, WGGameUserExtrInfo::class.java)
        } catch (e: Exception) {
            Logger.printStackTrace(e)
        }
    }

    /**
     * Builds the user's own game entry: sets only id, type and nick, takes user_id from the
     * session service, and leaves ownerId, logoUrl and relation type untouched.
     */
    fun build(gameId: Long, areaInfo: AreaInfo): WGGameUser {
        // 可能为空
        this.id = WGContactHelper.instance.composeContactIdWithTime(areaInfo.game_user_id ?: "guest", ContactType.GAME_USER.type, gameId, areaInfo.area_id ?: 0)
        this.type = ContactType.GAME_USER.type
        this.nick = areaInfo.game_nick ?: AppUtils.getString(R.string.unknown_txt)
        this.wgGameUserExtrInfo = WGGameUserExtrInfo().apply {
            this.game_id = gameId
            this.user_id = ServiceManager.getService(SessionServiceProtocol::class.java).userId
            this.area_id = areaInfo.area_id ?: 0
            this.user_nick = areaInfo.user_nick ?: AppUtils.getString(R.string.unknown_txt)
            this.game_nick = areaInfo.game_nick
            this.game_user_pic = areaInfo.game_user_pic
            this.game_user_id = areaInfo.game_user_id
        }
        return this
    }

    /**
     * Serializes after the base build; on failure the error is logged and extra1 keeps its
     * previous value.
     */
    override fun build() {
        super.build()
        try {
            this.extra1 = CoreContext.getGson().toJson(wgGameUserExtrInfo)
        } catch (e: Exception) {
            Logger.printStackTrace(e)
        }
    }

}
