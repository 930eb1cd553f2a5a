/*
 * Copies a SuperMessage's type and content into msg_type and msg_content once, at construction.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep
import com.tencent.wg.im.message.entity.SuperMessage

@Keep
class SimpleSuperMessage constructor(superMessage: SuperMessage) {
    var msg_type: Int = superMessage.type
    var msg_content: String = superMessage.content
}
