/*
 * One page of friend applications, together with the next cursor and an expiry.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class GetAddFriendListResult {
    var result = -1
    var err_msg: String? = ""
    var next_index: String? = ""        //下一次请求seq
    var apply_add_friend_list: List<WGFriendInfo> = ArrayList()  // 好友信息列表
    /**
     * Defaults to 72*60*60 = 259200, which is 72 hours when counted in seconds.
     */
    var expire_time: Long?  = 72 * 60 * 60L  //过期时间
}
