/*
 * Gson-mapped entry for one login: a time in seconds, the province and a type message, which
 * together are formatted into one display line.
 */
package com.tencent.privaza.login

import androidx.annotation.Keep
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

@Keep
class LoginRecord {
    var time: Int = 0

    @SerializedName(value = "province")
    var place: String = ""

    @SerializedName(value = "type_msg")
    var loginType: String = ""

    fun getLoginRecordString(): String {
        // time is in seconds, so it is scaled to milliseconds first; for example time = 60 becomes
        // 60000 ms, which is then formatted as month-day and hour:minute in the default locale.
        return TimeUtils.millis2String(1000L * time, SimpleDateFormat("MM-dd  HH:mm", Locale.getDefault())) +
                "  " + place + "  " + loginType
    }
}
