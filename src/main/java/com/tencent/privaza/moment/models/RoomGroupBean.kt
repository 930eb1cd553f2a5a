/*
 * A RoomComBean grouping rooms under sort_id and sort_name.
 */
package com.tencent.privaza.moment.models

import androidx.annotation.Keep

/**
 * 房间分组数据
 */
@Keep
class RoomGroupBean(var sort_id: String, var sort_name: String) : RoomComBean() {
    /**
     * Nothing here keeps this equal to room_info_list's size.
     */
    var childCount: Int = 0
    var room_info_list: List<RoomBean>? = null
    /**
     * 下一个index
     */
    var next_index: Int = -1

    var org_id: String = ""
    /**
     * 默认展开
     */
    var isOpen: Boolean = true
}
