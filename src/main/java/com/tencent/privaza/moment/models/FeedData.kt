package com.tencent.privaza.moment.models

import androidx.annotation.Keep
import app.cache.CacheResult
import com.tencent.wegame.moment.fmmoment.models.FeedBean

@Keep
open class FeedData : CacheResult() {
    /**
     * Both lists are non-null and start empty, so iteration needs no null check.
     */
    var time_list: ArrayList<FeedBean> = arrayListOf()
    var latest: Long = 0
    var next: Long = 0
    var is_finish: Int = 0

    var tran_list: ArrayList<FeedBean> = arrayListOf()
}
