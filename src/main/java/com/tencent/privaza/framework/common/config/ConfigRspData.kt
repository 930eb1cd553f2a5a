/*
 * Int switches from the config reply. ConfigService treats most as on only when they equal 1.
 * video_dis_switch is the exception: a value of 0 shows the video button.
 */
package com.tencent.privaza.framework.common.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ConfigRspData {
    @SerializedName("video_dis_switch")
    var video_dis_switch: Int = 0
    @SerializedName("is_moment_write")
    var is_moment_write: Int = 0
    @SerializedName("gameName")
    var gameName: String = ""

    var appDesc: String = ""

    //0 关闭，1 开启
    var feed_ads_switch = 0
    var splash_ads_switch = 0
    var mom_ads_switch = 0

    var qqlogin_switch = 0 // 0 表示关闭
    var room_switch = 0  // 0 表示关闭

    // 白名单相关开关
    var is_qqlogin_white = 0 // 0 表示不在白名单中
    @SerializedName("moment_white_switch")
    var moment_white_switch = 0
}
