/*
 * Describes one search hit. Every field is non-null, numbers default to -1 and strings to empty,
 * so unset values read as -1 or empty instead of null.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class SearchUserInfo {
    var uid: String = ""
    var tgpid: Int = -1
    var type: Int = -1
    var showid: Int = -1
    var nick: String = ""
    var new_name: String = ""
    var faceurl: String = ""
    var gender: Int = -1
    var area_id:Int = -1
    var vip:Int = -1
    var vdesc:String = ""
    var vtime:Int = -1
    var regtime:Int = -1
    var level:Int = -1
    var judge_level:Int = -1
    var judge_level_next_need:Int = -1
    var judge_exp:Int = -1
    var sign:String = ""
}
