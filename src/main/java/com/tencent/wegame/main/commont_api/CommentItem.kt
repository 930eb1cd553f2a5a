package com.tencent.wegame.main.commont_api

/**
 * Immutable holder pairing the counts and iid with a CommentInfo; unlike CommentInfo, it is not
 * Serializable.
 */
class CommentItem (
    val commentCount:Int,
    val replyCount:Int,
    val iid:String,
    val commentInfo:CommentInfo
) {
    /** The names the comment lists read: the event type, its action, the topic and the comment. */
    val type: Int get() = commentCount
    val action: Int get() = replyCount
    val topicId: String get() = iid
    val comment: CommentInfo get() = commentInfo
}
