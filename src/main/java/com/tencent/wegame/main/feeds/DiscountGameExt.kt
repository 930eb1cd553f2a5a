/*
 * Price and discount details for a game in a feed; the two helpers classify it by discount_type.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class DiscountGameExt {
    var icon: String? = ""
    var game_id: String = ""
    var discount_name: String = ""
    var game_name: String = ""
    var cur_price: Int = 0
    var discount_type: Int = 0
    var original_price: Int = 0
    var discount_begin_time: Long = 0
    var discount_end_time: Long = 0
    var svr_time: Long = 0
    var accuracy: Int = 0
    var top_class:String = ""

    /**
     * Type 9 is also in isDiscountGame's set, so every APP discount also counts as a discount
     * game.
     */
    fun isAPPDiscount(): Boolean {
        return discount_type == 9
    }

    /**
     * For example, discount_type 5 gives true and 4 gives false.
     */
    fun isDiscountGame(): Boolean {
        return discount_type == 3 || discount_type == 5 || discount_type == 7 || discount_type == 9
    }
}
