/*
 * Body of a community report sent by CommunityReportPoer, holding the reported target, type,
 * reason, screenshots and reported content. The numeric fields default to 0.
 */
package com.tencent.wegame.homepage

import androidx.annotation.Keep

@Keep
class CommunityReportOperParam {
    var app_id: Int = 0
    var report_type: Int = 0
    var be_report_id = ""
    var report_reason = ""
    var report_screenshot_list: List<String> = ArrayList()
    var be_report_content = ""
}
