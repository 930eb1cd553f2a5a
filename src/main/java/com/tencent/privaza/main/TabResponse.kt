/*
 * Wraps the tab configuration reply. Success is judged by the code field alone.
 */
package com.tencent.privaza.main

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class TabResponse : CacheResult() {

    var code: Int = 0             // 响应码
    var msg: String = ""          // 错误描述
    var data: List<TabConfig> = emptyList()  // tab配置


    /**
     * Only code 0 counts as success. msg and data are not checked.
     */
    override fun isSuccess(): Boolean {
        return code == 0
    }
}
