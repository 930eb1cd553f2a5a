/*
 * Request body for the info flow call: gameid, begin, count, param.
 */
package com.tencent.wegame.moment.fminfo.proto

import androidx.annotation.Keep

@Keep
class GameInfoFlowParam {
    var gameid: Long = 0
    var begin: Int = 0
    var count: Int = 0
    var param: String = ""
}
