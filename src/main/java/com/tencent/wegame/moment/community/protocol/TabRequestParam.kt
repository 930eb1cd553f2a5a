package com.tencent.wegame.moment.community.protocol

import androidx.annotation.Keep

/**
 * Function: 获取频道列表请求数据结构
 */
@Keep
data class TabRequestParam(
    /**
     * 游戏id列表
     */
    var gameid: ArrayList<String>,

    var uid: Long,
    /**
     * 排序方式
     */
    var all_tab_sort: Int = 1,
    /**
     * 是否过滤白名单tab
     */
    var filter_white_list_tab: Int = 0
)
