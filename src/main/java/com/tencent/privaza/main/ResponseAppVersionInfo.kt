/*
 * Models the version-check reply: a code and message, plus a nested Data carrying update flags,
 * download url, checksum, size, build number and dialog style.
 */
package com.tencent.privaza.main

import androidx.annotation.Keep

@Keep
class ResponseAppVersionInfo {
    var code: String? = null
    var msg: String? = null
    var data: Data? = null

    @Keep
    class Data {
        var update_flag: Int? = null
        var force_update: Int? = null
        var url: String? = null
        var desc: String? = null
        var md5: String? = null
        var apk_size: String? = null
        var build_no: String? = null
        //不同样式的弹窗
        var style: Int? = null
    }
}
