/*
 * Page of game tabs layered on TitleBean, with a total count, an is_finish integer and a next
 * string for paging.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep
import com.tencent.wegame.individual.bean.TitleBean

@Keep
class TitleTabsData : TitleBean() {
    var game_tabs: ArrayList<TabsData>? = null  //游戏称号列表
    var total_num: Int = 0  //总个数
    var is_finish: Int = 0
    var next: String = ""  //翻页标志
}
