/*
 * Banner entry that extends BannerBean with event fields; start_time and end_time are Long values
 * while publish_time stays a String, and every field starts at zero or empty.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

@Keep
open class BigEventBean : BannerBean() {
    var comment_num: Int = 0
    var content_type: Int = 0
    var end_time: Long = 0
    var start_time: Long = 0
    var type: Int = 0
    var title: String = ""
    var pic: String = ""
    var link: String = ""
    var type_name: String = ""
    var publish_time: String = ""
}
