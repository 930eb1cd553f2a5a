/*
 * Models a user profile response. The top level extends CacheResult and adds an online status, a
 * UserData block and a count of game categories. The nested classes describe the parts of the
 * payload, and their fields keep their defaults when the JSON leaves them out.
 */
package com.tencent.privaza.main.individual_api

import androidx.annotation.Keep
import app.cache.CacheResult
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
class GamerInfo : CacheResult() {
    @Keep
    class StatusData {
        var status: Int = 0
        /**
         * Stays null when the payload has no game list.
         */
        var game_info: ArrayList<GameInfoData>? = null
    }

    @Keep
    class GameInfoData {
        /**
         * Keeps -1 when the payload has no game id.
         */
        var game_id = -1

        var game_name: String? = null// 游戏名字
    }

    @Keep
    class DevGameReg {
        var game_id: String? = null
        var desc: String? = null
    }

    @Keep
    class InfoData {
        /**
         * Unlike the nullable text fields, uid defaults to a non-null empty string.
         */
        var uid = ""
        var gender: Int = 0
        var nick: String? = null
        var faceurl: String? = null
        var type: Int = 0
        var vdesc: String? = null
        var vtime: Int = 0
        var sign: String? = null// 签名
        var level: Int = 0
        var sended_feeds_num: Long = 0// 已发表feeds数
        var watch_num: Int = 0
        var fans_num: Long = 0
        var dev_game_list: ArrayList<DevGameReg>? = null
        var watch_status: Int = 0
    }

    @Keep
    class UserData {
        
        /**
         * The text fields default to empty strings but stay nullable, because a JSON null can
         * still overwrite them. SerializedName pins each JSON key, so renaming a property does not
         * break parsing.
         */
        @SerializedName("tgpid")
        var tgpid: String? = ""// 用户tgpid
        
        @SerializedName("gender")
        var gender: Int = 0// 性别
        
        @SerializedName("picurl")
        var picurl: String? = ""// 头像url
        
        @SerializedName("nick")
        var nick: String? = ""// 用户昵称
        
        @SerializedName("sign")
        var sign: String? = ""// 用户签名
        
        /**
         * Here fans_num is an Int, while InfoData stores the same count as a Long.
         */
        @SerializedName("fans_num")
        var fans_num: Int = 0// 粉丝数

        @SerializedName("watch_num")
        var watch_num: Int = 0// 关注数

        @SerializedName("watch_status")
        var watch_status: Int = 0// 互相关注状态
    }

    // 在线状态
    var online_status: StatusData? = null

    /**
     * The JSON key info is fixed here, so this property can be renamed safely.
     */
    @SerializedName("info")
    var info: UserData? = null

    //游戏类别的个数
    var game_total: Long = 0
}
