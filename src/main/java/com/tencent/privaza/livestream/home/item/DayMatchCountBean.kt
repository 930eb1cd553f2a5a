/*
 * Kept data for one day's label: game id, title and program count.
 */
package com.tencent.privaza.livestream.home.item

import androidx.annotation.Keep

@Keep
class DayMatchCountBean {

    var gameId = 0L
    var title = ""
    var dateProgramCount = 0
}
