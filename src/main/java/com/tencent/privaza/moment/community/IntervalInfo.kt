/*
 * Reply to report_org_online, adding an interval time and total duration to CacheResult's fields.
 */
package com.tencent.privaza.moment.community

import androidx.annotation.Keep
import app.cache.CacheResult

@Keep
class IntervalInfo: CacheResult() {
    var interval_time: Int = 0
    var total_duration: Long = 0
}
