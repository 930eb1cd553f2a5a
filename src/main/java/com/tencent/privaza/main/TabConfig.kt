/*
 * Holds one bottom tab's name and its unselected and selected icon strings.
 */
package com.tencent.privaza.main

import androidx.annotation.Keep

@Keep
class TabConfig {
    var name: String = ""        // TAB名称
    var normal: String = ""      // 未选中图标
    var checked: String = ""     // 选中图标
}
