/*
 * One game tab: a numeric game id and its display name, empty by default.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep

@Keep
class TabsData {
    var game_id:Long = 0
    var game_name: String = ""
}
