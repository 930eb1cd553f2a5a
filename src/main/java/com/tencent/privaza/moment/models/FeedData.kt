/*
 * Cacheable feed response holding the time_list and tran_list FeedBean lists, the paging values
 * latest, next and is_finish, and a single moment in data with its owner_info; the class is open
 * so it can be subclassed.
 */
package com.tencent.privaza.moment.models

import androidx.annotation.Keep
import app.cache.CacheResult
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo

@Keep
open class FeedData : CacheResult() {
    var time_list: ArrayList<FeedBean> = arrayListOf()
    var latest: Long = 0
    var next: Long = 0
    var is_finish: Int = 0

    var tran_list: ArrayList<FeedBean> = arrayListOf()

    /** One moment's detail (FeedDetailProtocol): the moment and, beside it, its owner. */
    var data: FeedBean? = null
    var owner_info: OwnerInfo? = null
}
