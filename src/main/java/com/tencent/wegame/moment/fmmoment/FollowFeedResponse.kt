/*
 * Cacheable response of the follow timeline: paging cursors, a finish indicator, follow counts and
 * two separate feed lists.
 */
package com.tencent.wegame.moment.fmmoment

import androidx.annotation.Keep
import app.cache.CacheResult
import com.tencent.wegame.moment.fmmoment.models.FeedBean

@Keep
class FollowFeedResponse : CacheResult() {
    var next: Long = 0
    var latest: Long = 0
    var is_finish: Int = 0
    var next_list_type: Int = 0
    var follow_count: Int = 0
    var exist_follow: Int = 0
    var time_list: ArrayList<FeedBean> = arrayListOf()
    var tran_list: ArrayList<FeedBean> = arrayListOf()
}
