/*
 * Gson model of a single feed's detail. Scalar fields take the JSON key named in their annotation
 * and keep their defaults when the key is absent. Flags such as is_like and is_transparent arrive
 * as integers. The two helper methods turn them into booleans. Gson reads only fields, so those
 * helpers never affect parsing.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class NewsInfoRsp {

    /**
     * -1 by default, so a reply without result does not read as a zero code.
     */
    @SerializedName("result")
    var errorCode: Int = -1

    @SerializedName("errmsg")
    var errorMsg: String = ""

    @SerializedName("content_id")
    var contentId: String = ""

    @SerializedName("content_type")
    var contentType: Int = 0

    @SerializedName("content_detail")
    var contentDetail: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("author")
    var author: String = ""

    @SerializedName("author_icon")
    var authorIcon: String = ""

    @SerializedName("content_cover")
    var contentCover: String = ""

    @SerializedName("summary")
    var summary: String = ""

    @SerializedName("detail_url")
    var detailUrl: String = ""

    @SerializedName("video_url")
    var videoUrl: String = ""

    @SerializedName("video_source_type")
    var videoSourceType: String = ""

    @SerializedName("source")
    var source: String = ""

    @SerializedName("source_type")
    var sourceType: String = ""

    @SerializedName("source_id")
    var sourceId: String = ""

    @SerializedName("author_id")
    var authorId: String = ""

    @SerializedName("content_date")
    var contentDate: String = ""

    /**
     * Zero when the key is absent.
     */
    @SerializedName("comment_appid")
    var commentAppid: Int = 0

    @SerializedName("totalreplies")
    var totalReplies: Int = 0

    /**
     * The Kotlin name differs from the JSON key: totalComment is filled from totalreviewer, not
     * from any key named totalComment.
     */
    @SerializedName("totalreviewer")
    var totalComment: Int = 0

    @SerializedName("is_like")
    var isLike: Int = 0

    @SerializedName("play_num")
    var playNum: Int = 0

    /**
     * Long rather than Int, unlike the other counters.
     */
    @SerializedName("video_sec")
    var videoSec: Long = 0L

    @SerializedName("like_num")
    var likeNum: Int = 0

    @SerializedName("reading_num")
    var readNum: Int = 0

    @SerializedName("game_id")
    var gameId: Int = 0

    /**
     * Filled from the hotreviews key, despite its name.
     */
    @SerializedName("hotreviews")
    var hotCommentCount: Int = 0

    /**
     * True only when isLike is exactly 1; 0, 2 or -1 all give false.
     */
    fun getIsLike(): Boolean {
        return this.isLike == 1
    }

    @SerializedName("is_transparent")
    var isTransparent : Int = 0

    @SerializedName("big_card_style")
    var bigCardStyle : Int = 0

    /**
     * Same rule as getIsLike: only a value of exactly 1 counts as transparent.
     */
    fun getIsTransparent(): Boolean {
        return this.isTransparent == 1
    }

    /**
     * Raw integer flag with no boolean helper; callers compare it themselves.
     */
    @SerializedName("is_follow")
    var is_follow : Int = 0

    @SerializedName("is_privaza_vip")
    var is_privaza_vip: Int = 0

    @SerializedName("is_privaza_author")
    var is_privaza_author : Int = 0

    @SerializedName("author_desc")
    var author_desc : String = ""

    @SerializedName("author_scheme")
    var author_scheme : String = ""

}
