/*
 * Title list row for the game_tab type: a hide flag, off by default, and a nullable list of tabs.
 */
package com.tencent.wegame.individual.bean

import androidx.annotation.Keep
import com.tencent.privaza.individual.protocol.TabsData
import java.util.ArrayList

@Keep
class GameTabBean : TitleBean() {
    /**
     * 是否隐藏tab
     * */
    var isHide = false
    var tabs: ArrayList<TabsData>? = null
}
