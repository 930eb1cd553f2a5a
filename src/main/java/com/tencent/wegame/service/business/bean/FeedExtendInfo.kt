/*
 * Gson-mapped comment statistics: hot review count, total reviewers and total replies, each 0 when
 * absent.
 */
package com.tencent.wegame.service.business.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FeedExtendInfo {
    @SerializedName("hotreviews")
    var hotCommentCount: Int = 0
    @SerializedName("totalreviewer")
    var totalCommentCount: Int = 0
    @SerializedName("totalreplies")
    var totalRepliesCount: Int = 0
}
