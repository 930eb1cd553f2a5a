package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import f.g.d.y.c_2

@Keep
class NewsInfoRsp {

    /**
     * errorCode starts at -1; text fields start empty and counts start at zero.
     */
    @c_2("result")
    var errorCode: Int = -1

    @c_2("errmsg")
    var errorMsg: String = ""

    @c_2("content_id")
    var contentId: String = ""

    @c_2("content_type")
    var contentType: Int = 0

    @c_2("content_detail")
    var contentDetail: String = ""

    @c_2("title")
    var title: String = ""

    @c_2("author")
    var author: String = ""

    @c_2("author_icon")
    var authorIcon: String = ""

    @c_2("content_cover")
    var contentCover: String = ""

    @c_2("summary")
    var summary: String = ""

    @c_2("detail_url")
    var detailUrl: String = ""

    @c_2("video_url")
    var videoUrl: String = ""

    @c_2("video_source_type")
    var videoSourceType: String = ""

    @c_2("source")
    var source: String = ""

    @c_2("source_type")
    var sourceType: String = ""

    @c_2("source_id")
    var sourceId: String = ""

    @c_2("author_id")
    var authorId: String = ""

    @c_2("content_date")
    var contentDate: String = ""

    @c_2("comment_appid")
    var commentAppid: Int = 0

    @c_2("totalreplies")
    var totalReplies: Int = 0

    /**
     * The annotation name totalreviewer differs from totalComment, as hotreviews differs from
     * hotCommentCount.
     */
    @c_2("totalreviewer")
    var totalComment: Int = 0

    @c_2("is_like")
    var isLike: Int = 0

    @c_2("play_num")
    var playNum: Int = 0

    /**
     * videoSec is a Long while the other counters are Int.
     */
    @c_2("video_sec")
    var videoSec: Long = 0L

    @c_2("like_num")
    var likeNum: Int = 0

    @c_2("reading_num")
    var readNum: Int = 0

    @c_2("game_id")
    var gameId: Int = 0

    @c_2("hotreviews")
    var hotCommentCount: Int = 0

    /**
     * True only for exactly 1; 0 and every other value read as false.
     */
    fun getIsLike(): Boolean {
        return this.isLike == 1
    }

    @c_2("is_transparent")
    var isTransparent : Int = 0

    @c_2("big_card_style")
    var bigCardStyle : Int = 0

    /**
     * Same rule as getIsLike: only 1 counts as transparent.
     */
    fun getIsTransparent(): Boolean {
        return this.isTransparent == 1
    }

    @c_2("is_follow")
    var is_follow : Int = 0

    @c_2("is_privaza_vip")
    var is_privaza_vip: Int = 0

    @c_2("is_privaza_author")
    var is_privaza_author : Int = 0

    @c_2("author_desc")
    var author_desc : String = ""

    @c_2("author_scheme")
    var author_scheme : String = ""

}
