/*
 * Request body for MyGameListService.query: another user's id and the starting index.
 */
package com.tencent.privaza.individual.controllers

import androidx.annotation.Keep

@Keep
class MyGameListParam {
    var other_tgpid: Long = 0
    var start_index: Int = 0         // 开始索引
}
