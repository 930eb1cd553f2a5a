/*
 * Serializable model of one comment as shown in a list: its text, author fields, an optional
 * image, its replies, and nested CommentMeta and CommentPayload objects. Every property carries
 * @JvmField, so Java code reads and writes these as plain fields without getters.
 */
package com.tencent.wegame.main.commont_api

import java.io.Serializable

/**
 * 评论列表模型
 */
class CommentInfo : Serializable {
    /** The comment's id, by which a feed finds it among its hot comments. */
    @JvmField
    var commentId: String = ""
    @JvmField
    var writer: String? = null
    @JvmField
    var updateTime: Long = 0
    @JvmField
    var mode: Int = 0
    @JvmField
    var extra: String? = null
    @JvmField
    var url: String? = null
    /**
     * 评论内容
     */
    @JvmField
    var content: String = ""
    @JvmField
    var order: Int = 0
    @JvmField
    var summary: String = ""
    @JvmField
    var nickname: String = ""
    @JvmField
    var headline: String? = null
    @JvmField
    var tag: String? = null
    @JvmField
    var videoId: String? = null
    @JvmField
    var sort: Int = 0
    @JvmField
    var pageNum: Int = 0
    @JvmField
    var image: ImageInfo? = null
    @JvmField
    var avatar: String = ""
    @JvmField
    var cover: String? = null
    @JvmField
    var quality: Int = 0
    /**
     * Starts as an empty mutable list, so replies can be appended without a null check.
     */
    @JvmField
    var replies: MutableList<ReplyItem> = arrayListOf<ReplyItem>()
    /**
     * meta and payload are created with the comment, so Kotlin callers never see them null unless
     * one is overwritten.
     */
    @JvmField
    var meta: CommentMeta = CommentMeta()
    @JvmField
    var payload: CommentPayload = CommentPayload()
    /**
     * 用户的背景图
     */
    @JvmField
    var bgUrl: String = ""
}
