/*
 * Serializable paging and scoring data attached to each CommentInfo. Every field starts at zero or
 * null until it is filled.
 */
package com.tencent.wegame.main.commont_api

import java.io.Serializable

class CommentMeta : Serializable {
    /**
     * 总页数
     */
    @JvmField
    var total: Int = 0
    /**
     * 当前页
     */
    @JvmField
    var page: Int = 0
    /**
     * 页大小
     */
    @JvmField
    var size: Int = 0
    /**
     * 评论分数
     */
    @JvmField
    var score: Int = 0
    /**
     * 评论作者
     */
    @JvmField
    var author: String? = null
    /**
     * 下一页起始值
     */
    @JvmField
    var cursor: String? = null

    @JvmField
    var status: Int = 0
}
