/*
 * Holds one vote for Gson: the vote id and the chosen option ids.
 */
package com.tencent.wegame.moment.fmmoment.feeditem

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommitVoteItem {
    @SerializedName("vote_id")
    var id: String = ""
    @SerializedName("options")
    var optionIdList: List<String> = listOf()
}
