/*
 * Settings request body with a version string, empty by default, and platform 1 by default.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep

@Keep
class SettingRequestParam {
    var version: String = ""
    var platform: Int = 1
}
