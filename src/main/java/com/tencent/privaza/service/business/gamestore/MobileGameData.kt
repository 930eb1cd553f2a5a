/*
 * Holds a mobile game's id, name, images, text, tags, classifications, app ids, package name and
 * download info. It also holds status, download and pre-order counts, and integer time fields,
 * kept by @Keep.
 */
package com.tencent.privaza.service.business.gamestore

import androidx.annotation.Keep

@Keep
class MobileGameData {
    // game基本信息
    var game_id: Int = -1
    var name: String = ""
    var pic_icon: String = ""
    var pic_back: String = ""
    var slogan: String = ""
    var desc: String = ""
    var tags: Array<String> = arrayOf()
    var classify: Array<String> = arrayOf()
    var app_id: String = ""
    var wx_appid: String = ""
    /**
     * Starts as an empty AndroidDownloadInfo rather than null.
     */
    var download_info: AndroidDownloadInfo = AndroidDownloadInfo()
    var apk_name: String = ""

    // 额外信息
    var status: Int = 0
    var download_number: Int = 0
    var pre_order_number: Int = 0
    var preorder_timestamp: Int = 0
    var begin_note_time: Int = 0
    var end_note_time: Int = 0
    var online_time: Int = 0
}
