/*
 * Reply wrapper: a result code defaulting to -1 and an optional TitleTabsData page.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep

@Keep
class TitleTabsInfo {
    var result: Int = -1
    var game_tab_list: TitleTabsData? = null
}
