/*
 * Holds one feed entry as a Gson-kept bean and works out the layout type from jump_type plus the
 * JSON in ext_data. Each parse helper turns ext_data into a typed extension object, or a
 * default-built one if the string is too short. viewType and vedioID call these helpers on every
 * read, so each access parses the string again.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
class FeedsItemInfo {
    var jump_type: Int = 0
    var jump_url: String? = ""
    var sid: String? = ""
    var bg_icon: String? = ""
    var comm_num: Int? = 0
    var title: String? = ""
    var subtitle: String? = ""
    var tag_list: List<String>? = ArrayList()
    var owner_info: OwnerInfo? = OwnerInfo()
    var game_info: GameInfo? = GameInfo()
    var time_second_svr_res: Long = 0
    var ext_data: String? = ""
    var feeds_data: FeedsData? = FeedsData()

    /**
     * A string of five characters or fewer yields a fresh default VideoExt. A longer string goes
     * straight to Gson, so malformed JSON makes fromJson throw; the three helpers below follow the
     * same rule.
     */
    fun parseVideoExtData(str_ext_data: String): VideoExt {
        var videoExt: VideoExt = VideoExt()
        if (str_ext_data.length > 5) {
            videoExt = Gson().fromJson(str_ext_data, VideoExt::class.java)
        }

        return videoExt
    }

    fun parseNewGameExtData(str_ext_data: String): NewGameExt {
        var newGameExt: NewGameExt = NewGameExt()
        if (str_ext_data.length > 5) {
            newGameExt = Gson().fromJson(str_ext_data, NewGameExt::class.java)
        }

        return newGameExt
    }

    fun parseEvaluationExtData(str_ext_data: String): EvalutationExt {
        var evaluationExt: EvalutationExt = EvalutationExt()
        if (str_ext_data.length > 5) {
            evaluationExt = Gson().fromJson(str_ext_data, EvalutationExt::class.java)
        }

        return evaluationExt
    }

    fun parseDiscountGameExtData(str_ext_data: String): DiscountGameExt {
        var discountGameExt: DiscountGameExt = DiscountGameExt()
        if (str_ext_data.length > 5) {
            discountGameExt = Gson().fromJson(str_ext_data, DiscountGameExt::class.java)
        }

        return discountGameExt
    }

    /**
     * A NEW_GAME item whose ext_data has subtype 1 reports NEW_GAME_VIEW_VIDEO. An OFFER_GAME item
     * whose DiscountGameExt says it is not a discount reports EXP_GAME. Every other case returns
     * jump_type unchanged, and for these two types a null ext_data throws at the !!.
     */
    val viewType: Int
        get() {
            if (jump_type == FeedType.NEW_GAME.code) {
                val newGameExt = this.parseNewGameExtData(this.ext_data!!)
                if (newGameExt.subtype == 1) {
                    return FeedType.NEW_GAME_VIEW_VIDEO.code
                }
            } else if (jump_type == FeedType.OFFER_GAME.code) {
                if (!this.parseDiscountGameExtData(this.ext_data!!).isDiscountGame()) {
                    return FeedType.EXP_GAME.code
                }
            }

            return jump_type
        }

    /**
     * VIDEO items use sid, NEW_GAME_VIEW_VIDEO items use vid from ext_data, and all others get an
     * empty string. viewType is evaluated again for each comparison.
     */
    val vedioID: String
        get() {
            if (viewType == FeedType.VIDEO.code) {
                return this.sid!!
            } else {
                return if (viewType == FeedType.NEW_GAME_VIEW_VIDEO.code) {
                    parseNewGameExtData(this.ext_data!!).vid!!
                } else ""
            }
        }

    /**
     * A null jump_url or sid becomes an empty string, so the key never carries nulls.
     */
    fun buildKey(): FeedsItemInfoKey {
        return FeedsItemInfoKey(this.jump_type, this.jump_url ?: "", this.sid ?: "")
    }
}
