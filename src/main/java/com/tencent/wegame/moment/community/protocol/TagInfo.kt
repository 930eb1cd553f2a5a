package com.tencent.wegame.moment.community.protocol

import androidx.annotation.Keep

/**
 * Function: 圈子标签
 */

@Keep
class TagInfo {

    /**
     * 标签名称
     */
    var tag: String = ""

    /**
     * 标签id
     */
    var tag_id: String = ""
}
