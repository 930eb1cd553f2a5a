/*
 * Holder for one tab, read field by field from JSON.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

@Keep
class TabInfoData {
    // 分区名称
    var name: String = ""
    // 分区id
    var category_id: Int = 0
    // 分区类型
    var type: Int = 0
}
