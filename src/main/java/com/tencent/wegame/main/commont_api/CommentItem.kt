package com.tencent.wegame.main.commont_api

/**
 * Immutable holder pairing the counts and iid with a CommentInfo; unlike CommentInfo, it is not
 * Serializable.
 */
class CommentItem (
    val commentCount:Int,
    val replyCount:Int,
    val iid:String,
    val commentInfo:CommentInfo2
)
