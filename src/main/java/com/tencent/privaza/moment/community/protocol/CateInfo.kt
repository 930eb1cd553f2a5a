/*
 * Category record with its name, id and game category as strings, plus a list of TagInfo.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

import java.util.ArrayList
import com.tencent.wegame.moment.community.protocol.TagInfo

@Keep
class CateInfo {

    /**
     * Null, not empty, until it is set.
     */
    var tag_info: ArrayList<TagInfo>? = null
    var category_name: String = ""
    var category_id: String = ""
    var game_category: String = ""
}
