/*
 * JSON body of one business report, filled by ReportHelper.sendReport. With no SerializedName
 * annotations, each property name is its JSON key as written, so renaming one changes what the
 * server receives.
 */
package com.tencent.privaza.report

import androidx.annotation.Keep

@Keep
class ReportServerRequest {
    /** type of report  */
    var report_type: String? = null

    /** properties as json  */
    var mta: String? = ""

    /**
     * Copied from the id property of the report properties, just as the three other_reserve fields
     * come from ext1, ext2 and ext3.
     */
    var report_subject_id: String? = null

    /**
     * Whole seconds, set only for duration reports; null for plain ones.
     */
    var view_time: Int? = null

    var other_reserve1: String? = null

    var other_reserve2: String? = null

    var other_reserve3: String? = null
}
