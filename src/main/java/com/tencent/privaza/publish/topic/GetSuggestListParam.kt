/*
 * Request body for topic suggestions: user id, search word, result count.
 */
package com.tencent.privaza.publish.topic

import androidx.annotation.Keep

@Keep
class GetSuggestListParam {
    var uid: Long = 0L
    var word: String = ""
    var count: String = ""
}
