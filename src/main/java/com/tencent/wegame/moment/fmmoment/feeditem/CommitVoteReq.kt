/*
 * The JSON body for a vote submission: user uid, feed iid and the list of CommitVoteItem votes.
 */
package com.tencent.wegame.moment.fmmoment.feeditem

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommitVoteReq {
    @SerializedName("uid")
    var userId: String = ""
    @SerializedName("iid")
    var feedId: String = ""
    @SerializedName("votes")
    var items: List<CommitVoteItem> = listOf()
}
