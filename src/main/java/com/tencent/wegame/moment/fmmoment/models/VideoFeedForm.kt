/*
 * Feed page result: result starts at -1, and both FeedBean lists start empty rather than null.
 */
package com.tencent.wegame.moment.fmmoment.models

import androidx.annotation.Keep

@Keep
class VideoFeedForm {

    var result = -1
    var next_index: String? = null
    var is_end: Boolean = false
    var tran_list = ArrayList<FeedBean>()
    var time_list = ArrayList<FeedBean>()
}
