package com.tencent.wegame.moment.fmmoment.shortvideo

import androidx.annotation.Keep

/**
 * Request: UgcVideoFeedRequest
 * @param game_id     游戏id
 * @param iid         视频id
 * @param start_index 分页标识
 * @param size        请求条数
 */

@Keep
class UgcVideoFeedRequest {
    var tgpid: Long = 0
    var game_id: Long = 0
    var iid: String? = null
    /**
     * Paging marker is kept as a string rather than a numeric offset.
     */
    var start_index: String? = null
    /**
     * Number of items requested per page; 10 unless the caller changes it.
     */
    var size: Int = 10

    override fun toString(): String {
        return "UgcVideoFeedRequest(tgpid=$tgpid, game_id=$game_id, iid=$iid, start_index=$start_index, size=$size)"
    }
}
