/*
 * Serializable extras held in CommentInfo.payload. message accepts any CharSequence, not only a
 * String.
 */
package com.tencent.wegame.main.commont_api

import java.io.Serializable

/**
 * 评论Payload
 */
class CommentPayload : Serializable {

    @JvmField
    var name: String? = null

    @JvmField
    var message: CharSequence? = null
    /**
     * 时间戳
     */
    @JvmField
    var timestamp: Long = 0
    /**
     * 摘要
     */
    @JvmField
    var summary: String? = null

    @JvmField
    var flag: Int = 0
}
