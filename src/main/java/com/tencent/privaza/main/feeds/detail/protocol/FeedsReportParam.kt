package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import com.tencent.wegame.service.business.bean.BaseFeedsInfo
import f.g.d.y.c_2

@Keep
class FeedsReportParam {

    @c_2("tgpid")
    var tgpid: Long = 0L

    @c_2("stat_type")
    var statType: Int = 0

    /**
     * Starts as an empty mutable list, never null, so callers can append directly.
     */
    @c_2("feeds_list")
    var feedsBaseInfos: MutableList<BaseFeedsInfo> = mutableListOf()

}
