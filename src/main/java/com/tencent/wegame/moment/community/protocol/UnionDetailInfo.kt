/*
 * Response body of UnionDetailProtocol's request for one circle: admins, membership, pin state,
 * notification and speak settings, member count and display fields.
 */
package com.tencent.wegame.moment.community.protocol

import androidx.annotation.Keep

import app.cache.CacheResult
import com.tencent.privaza.moment.community.protocol.AdminInfo

/**
 * Every field has a default value: Int flags start at 0 and strings start empty. Only admins
 * starts as null, so readers must null-check it.
 */
@Keep
class UnionDetailInfo : CacheResult() {
    /**
     * 圈子管理员信息
     */
    var admins: ArrayList<AdminInfo>? = null


    /**
     * 是否在该圈子
     */
    var in_org: Int = 0


    /**
     * 圈子是否置顶
     */
    var is_top: Int = 0


    /**
     * 圈子消息通知状态
     */
    var message_state: Int = 0


    /**
     * 圈子成员数
     */
    var org_members_num: Int = 0


    /**
     * 发言权限类型
     */
    var speak_type: Int = 0

    /**
     * 圈子名称
     */
    var org_name: String = ""

    var is_admin: Int = 0

    /**
     * 圈子icon
     */
    var org_icon: String = ""

    /**
     * 圈子id
     */
    var org_id: String = ""

    /**
     * 欢迎语
     */
    var welcome: String = ""

    /**
     * 圈子背景
     */
    var org_background: String = ""
}
