/*
 * Holds one article from a response: author, tags, raw HTML content, and nested feed counters.
 * @Keep stops code shrinking from removing or renaming these classes and fields.
 */
package com.tencent.wegame.homepage

import androidx.annotation.Keep
import com.tencent.wegame.main.feeds.OwnerInfo

@Keep
class ResponseArticlesInfo {
    var iid: String? = null
    var article_id: String? = null

    var title: String? = null
    var abstract: String? = null
    var cover: String? = null

    var owner_info: OwnerInfo? = null

    var bg_icon: String? = null
    var tag_list: ArrayList<String> = ArrayList()
    var content: String? = null
    /**
     * Kept here as a string; the fragment gets its ExtData object through args instead.
     */
    var ext_data: String? = null
    var send_date: String? = null

    var feeds_data: FeedData? = null

    @Keep
    class ExtData {
        var game_name: String? = null
        var desc: String? = null
        var score: String? = null
        var game_id: String? = null
    }

    @Keep
    class FeedData {
        var trend_num: Int = 0
        var can_trend: Int = 0
        var can_great: Int = 0
        var great_num: Int = 0
        var expose_num: Int = 0
        var hot_comm_num: Int = 0
        var in_comm_num: Int = 0
        var owner: String? = null
    }
}
