/*
 * Holder kept by @Keep for an Android download's size, URL, version, MD5 and minimum update
 * version.
 */
package com.tencent.privaza.service.business.gamestore

import androidx.annotation.Keep

@Keep
class AndroidDownloadInfo {
    var file_size: Long = 0
    var download_url: String = ""
    var version: String = "0"
    var file_size_str: String = ""
    var md5: String = ""
    var min_update_version: String = ""
}
