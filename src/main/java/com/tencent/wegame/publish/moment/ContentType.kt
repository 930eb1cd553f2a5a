/*
 * Maps each moment kind to the integer type code that MomentSender writes into the request.
 */
package com.tencent.wegame.publish.moment

enum class ContentType(val value: Int) {
    Text(4),
    Img(5),
    Video(8)
}
