package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import f.g.d.y.c_2

@Keep
class RecommendReportParam {

    /**
     * Starts empty; its annotation name feed_report_list differs from FeedsReportParam's
     * feeds_list.
     */
    @c_2("feed_report_list")
    var feedsBaseInfos: MutableList<ReportInfoEntity> = mutableListOf()

    @c_2("is_wangka")
    var is_wangka: Int = 0

    @c_2("page_source")
    var page_source: String = ""

    @c_2("strategy")
    var strategy: Int = 0

    @c_2("net_type")
    var net_type: Int = 0

}
