/*
 * Base request body for publishing a moment, filled by MomentSender, with subclasses adding
 * type-specific fields.
 */
package com.tencent.wegame.publish.moment

import androidx.annotation.Keep
import com.tencent.wegame.moment.fmmoment.models.TopicCtx

import com.tencent.wegame.service.business.bean.VoteCardBuilderBean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
open class PublishParam {
      @SerializedName("game_id")
      var gameId: Int = 0
      var uid: String = ""
      var type = ContentType.Text.value
      /**
       * Holds PublishData already serialized to JSON text, so it is sent as a string value.
       */
      var data: String = ""
      var tiid: String = ""
      var siid: String = ""
      @SerializedName("topic_ctx")
      var topicList: ArrayList<TopicCtx> = arrayListOf()
      var votes: ArrayList<VoteCardBuilderBean> = arrayListOf()
      var tagids: ArrayList<String> = arrayListOf()
}
