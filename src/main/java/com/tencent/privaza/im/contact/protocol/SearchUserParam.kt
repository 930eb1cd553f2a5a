/*
 * Search request in which word, offset and count are required, while match_type and fliter default
 * to 0 and are set after construction.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class SearchUserParam(var word: String,
                      var offset: Long,
                      var count: Int
) {
    var match_type: Int? = 0
    var fliter: Int? = 0
}
