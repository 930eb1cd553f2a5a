/*
 * Plain holder of a user's id, nickname, avatar, signature, follower and following counts, plus
 * several integer fields with sentinel defaults.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep

@Keep
class InfoList {
    var tgpid: String? = null  //用户 ID
    var nick: String? = null    //用户昵称
    var picurl: String? = null  //用户头像
    var sign: String? = null    //用户签名
    var fans_num: Int = 0   //粉丝数
    var watch_num: Int = 0  //关注数
    var vdesc: String? = null
    /**
     * Defaults to -1 rather than 0, unlike the other two counts.
     */
    var sended_feeds_num = -1  //动态数
    var gender: Int = 1
    var level: Int = 0
    var type: Int = -1
    var status: Int = -1
}
