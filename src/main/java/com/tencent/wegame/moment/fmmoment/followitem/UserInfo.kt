/*
 * Data model for one suggested user, as returned in the user-list response. Most fields are
 * read-only outside the class. isFollow, status and dev_game_list stay writable, and
 * FollowToggleCallback sets isFollow after a follow toggle.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import android.text.TextUtils
import androidx.annotation.Keep
import com.tencent.wegame.service.business.bean.DevGameReg

@Keep
class UserInfo {

    var area_id: Long = 0
        private set
    var dev_game_list: List<DevGameReg>? = null
    var fans_num: Int = 0
        private set
    var game_id: Long = 0
        private set
    val game_dynamic_background: String = ""
    var gender: Int = 0
        private set
    val sign: String = ""
    var judge_level: Int = 0
        private set
    var judge_exp: Int = 0
        private set
    var judge_level_next_need: Int = 0
        private set
    val uid: String = ""
    val new_name: String = ""
    val poster_url_v: String = ""
    val game_comments: String = ""
    val nick: String = ""
    val faceurl: String = ""
    var level: Int = 0
        private set
    val vdesc: String = ""
    var regtime: Long = 0
        private set
    var result: Int = 0
        private set
    var sended_feeds_num: Int = 0
        private set
    var showid: Long = 0
        private set
    var status: Int = 0
    var type: Int = 0
        private set
    var vip: Int = 0
        private set
    var vtime: Long = 0
        private set
    var watch_num: Int = 0
        private set
    var isFollow: Boolean = false
    companion object {
        /**
         * Picks the row description: a non-empty vdesc wins, otherwise the desc of the first
         * dev_game_list entry, otherwise an empty string. For example, an empty vdesc with two
         * games gives the first game's desc.
         */
        fun getDescription(userInfo: UserInfo): String {
            return when {
                !TextUtils.isEmpty(userInfo.vdesc) -> userInfo.vdesc
                (userInfo.dev_game_list?.size ?: 0) > 0 -> userInfo.dev_game_list!![0].desc
                else -> ""
            }
        }
    }
}
