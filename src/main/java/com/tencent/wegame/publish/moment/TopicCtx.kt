/*
 * Topic entry that holds only the topic text in content.
 */
package com.tencent.wegame.publish.moment

import androidx.annotation.Keep

@Keep
class TopicCtx {
    var content: String = ""
}
