/*
 * Entry points a playback starts from. buildPlayProperties reports the constant name as from, so
 * renaming a constant changes the reported values.
 */
package com.tencent.privaza.framework.common.videoreport

import androidx.annotation.Keep

@Keep
enum class PlayFrom {
    unknown,
    live_card,
    gametopic_live_card,
    live_history,
    search,
    my_follows_outside,
    my_follows_detail,
    live_detail,
    rec_detail,
    moment_list,
    moment_detail,
    moment_ugc_list,
    news_detail_video,
    game_news_detail_video,
    feed_list,
    match,
}
