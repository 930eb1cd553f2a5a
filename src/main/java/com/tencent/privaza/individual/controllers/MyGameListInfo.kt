/*
 * Reply body of MyGameListService.query: a result code, a total, one page of Games, the next
 * index, play durations and a purchase scheme.
 */
package com.tencent.privaza.individual.controllers

import androidx.annotation.Keep

@Keep
class MyGameListInfo {
    var result: Int = -1
    var total: Int = 0
    var
            games: java.util.ArrayList<Games>? = null
    var next_index: Int = 0
    var today_duration: Int = 0     // 今日游戏时长
    var total_duration: Int = 0     // 总游戏时长
    var buy_scheme: String? = null  // 购买跳转协议
}
