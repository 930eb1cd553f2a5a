/*
 * Nested payload of FeedsFollowPersonInfo; result starts at -1 and errmsg at null.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep

@Keep
class FeedsFollowData {
    var result = -1
    var errmsg: String? = null
}
