/*
 * Request body for FeedsReportProtocol.report, sent as JSON under snake_case keys.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import com.tencent.wegame.service.business.bean.BaseFeedsInfo
import com.google.gson.annotations.SerializedName

@Keep
class FeedsReportParam {

    @SerializedName("tgpid")
    var tgpid: Long = 0L

    @SerializedName("stat_type")
    var statType: Int = 0

    /**
     * Serialized under the feeds_list key; it starts empty, so an untouched instance sends an
     * empty array.
     */
    @SerializedName("feeds_list")
    var feedsBaseInfos: MutableList<BaseFeedsInfo> = mutableListOf()

}
