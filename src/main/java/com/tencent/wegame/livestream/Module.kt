/*
 * Module name constants; @Keep keeps code shrinking from removing or renaming them.
 */
package com.tencent.wegame.livestream

import androidx.annotation.Keep

@Keep
enum class Module {
    first_recommend,
    my_follows_outside, my_follows_detail,
    live_detail_landscape, live_detail_portrait, live_card, chat_room_pop,
    game, homepage, gametopic
}
