/*
 * Request body: the user id, a paging cursor, and a page size that defaults to 10.
 */
package com.tencent.privaza.moment.follow

import androidx.annotation.Keep

@Keep
class GetRecommendWatchListParam {
    var tgpid: Long = 0
    var start: String = ""
    var count: Int = 10
}
