/*
 * Gson model of one report entry, serialized as feed_base, oper_type and view_time inside
 * RecommendReportParam's list. RecommendReportManager fills it through the setters, always with
 * viewTime 0 for single operations.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.service.business.bean.BaseFeedsInfo

@Keep
class ReportInfoEntity {
    @SerializedName("feed_base")
    private var baseFeedsInfo: BaseFeedsInfo? = null

    @SerializedName("oper_type")
    private var operType: Int = 0

    @SerializedName("view_time")
    private var viewTime: Int = 0

    fun getBaseFeedsInfo(): BaseFeedsInfo? {
        return baseFeedsInfo
    }

    fun setBaseFeedsInfo(baseFeedsInfo: BaseFeedsInfo?) {
        this.baseFeedsInfo = baseFeedsInfo
    }

    fun getOperType(): Int {
        return operType
    }

    fun setOperType(operType: Int) {
        this.operType = operType
    }

    fun getViewTime(): Int {
        return viewTime
    }

    fun setViewTime(viewTime: Int) {
        this.viewTime = viewTime
    }
}
