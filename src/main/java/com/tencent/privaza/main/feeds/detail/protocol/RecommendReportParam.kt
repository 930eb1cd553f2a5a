/*
 * Request body for a batch of recommendation reports, sent under snake_case keys.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RecommendReportParam {

    /**
     * Sent under the feed_report_list key; it starts empty, so an untouched instance sends an
     * empty array.
     */
    @SerializedName("feed_report_list")
    var feedsBaseInfos: MutableList<ReportInfoEntity> = mutableListOf()

    @SerializedName("is_wangka")
    var is_wangka: Int = 0

    /**
     * Empty string unless set.
     */
    @SerializedName("page_source")
    var page_source: String = ""

    @SerializedName("strategy")
    var strategy: Int = 0

    @SerializedName("net_type")
    var net_type: Int = 0

}
