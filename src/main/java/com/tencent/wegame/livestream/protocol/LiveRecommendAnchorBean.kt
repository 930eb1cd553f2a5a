/*
 * Holds one recommended anchor as Gson reads it from JSON, with live state, platform type, game
 * and live ids, avatar, name and follower count. The raw fields come straight from the keys named
 * in the annotations. The derived members turn them into a live flag, a formatted follower string
 * and a platform value looked up through the live stream service.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import app.service.ServiceManager
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.core.utils.NumberFormatter as StringUtils
import com.tencent.wegame.service.business.LiveStreamServiceProtocol

@Keep
class LiveRecommendAnchorBean {

    /**
     * 是否在直播
     */
    @SerializedName(value = "is_opened")
    var openedFlag = 0

    /**
     * 直播平台类型
     */
    @SerializedName(value = "live_type")
    var liveType = -1

    @SerializedName(value = "game_id")
    var gameId = -1

    @SerializedName(value = "live_id")
    var liveId: Long = -1L

    /**
     * 头像
     */
    @SerializedName(value = "owner_pic")
    var anchorHeadPicUrl: String = ""

    /**
     * 昵称
     */
    @SerializedName(value = "owner_name")
    var anchorName: String = ""

    /**
     * 粉丝数
     */
    @SerializedName(value = "follow_num")
    var followCount: Long = 0

    /**
     * True only when the flag is exactly 1, so the default 0 and any other value read as not live.
     */
    val opened: Boolean
        get() = openedFlag == 1

    /**
     * Delegates to numToFormat of the imported number formatter, passing the raw Long count.
     */
    fun getReadableFollowCount(): String {
        return StringUtils.numToFormat(followCount)
    }

    /**
     * Fetches the live stream service on each call and returns its parseLiveStatus result for
     * liveType, which is -1 when JSON gave none.
     */
    fun getPlatformIconResId(): Int {
        return ServiceManager.getService(LiveStreamServiceProtocol::class.java).parseLiveStatus(liveType)
    }
}
