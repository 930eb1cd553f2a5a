/*
 * Request body for set_title: an op_type code plus title and game ids.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep

@Keep
class SetTitleParam {
    var op_type: Int = 0
    var title_id: Int = 0  //称号 id
    var game_id: Int = 0  // 游戏ID
}
