/*
 * Request body for a focus-area change: a tags value and the list of areas it applies to.
 */
package com.tencent.privaza.moment.helper

import androidx.annotation.Keep

@Keep
class ChangeMyFocusAreaParam {
    var tags: Int = 0
    var areas: ArrayList<Area> = ArrayList()
}
