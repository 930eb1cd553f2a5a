/*
 * Maps each reported event to the code string sent with it.
 */
package com.tencent.wegame.gametopic

import androidx.annotation.Keep

@Keep
enum class Event(val value: String) {
    home_page("21002001"),
    tab_switch("21002002"),
    tab_duration("21002003"),
}
