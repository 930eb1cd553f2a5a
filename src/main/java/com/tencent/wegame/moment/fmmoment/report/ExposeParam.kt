/*
 * Payload serialized to JSON for exposure reports: user id plus exposed feed ids.
 */
package com.tencent.wegame.moment.fmmoment.report

import androidx.annotation.Keep

@Keep
class ExposeParam {
    var uid:Long = 0
    var iid_list: List<String> = ArrayList()
}
