/*
 * Pairs a game id with its nullable list of CateInfo.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class TabData {
    var gameid: String = ""
    var cate_info: ArrayList<CateInfo>? = null
}
