/*
 * A Gson-mapped tag whose id and type stay -1 when the JSON leaves them out.
 */
package com.tencent.wegame.gametopic.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TopicTagBase {
    @SerializedName("tag_id")
    var id = -1

    @SerializedName("tag_name")
    var name = ""

    @SerializedName("tag_type")
    var type = -1
}
