/*
 * Fixed JSON body for the certification query. It carries no per-user data.
 */
package com.tencent.privaza.individual.verify

import androidx.annotation.Keep

@Keep
class VerifyRealNameParam {

    val appid: Int = 10001

    val reqfrom: String = "app"

    val client_platform: String = "android"

}
