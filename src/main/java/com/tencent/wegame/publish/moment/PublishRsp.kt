/*
 * Publish response, where MomentSender treats only a result of 0 as success.
 */
package com.tencent.wegame.publish.moment

import androidx.annotation.Keep

@Keep
class PublishRsp {
    val result: Int = -1
    val errmsg = ""
    val new_iid = ""
}
