/*
 * Holds the request body for set_title; FloatDetailPanel sets op_type to 1 when is_on was 0.
 */
package com.tencent.wegame.individual.header

import androidx.annotation.Keep

@Keep
class SetTitleParam {
    var op_type: Int = 0
    var game_id: Long = 0
    var title_id: Int = 0
}
